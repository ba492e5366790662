package app.viewmodel

/** Whether a view model's list is loading (a screen shows its refresh spinner while it is). */
sealed class LoadingState {
    object Loading : LoadingState()
    object Idle : LoadingState()
}
