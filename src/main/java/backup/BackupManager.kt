package backup

/**
 * The resumed main screen as the sign-out path sees it (held in f_2.w): backup of the
 * preferences switched on or off, and signing out.
 */
interface BackupManager {
    suspend fun setBackupEnabled(enabled: Boolean)

    suspend fun signOut(deleteAccount: Boolean)

    /**
     * The stored session could not be kept (the token refresh failed): signs out, deleting the
     * account when [deleteAccount].
     */
    suspend fun backup(deleteAccount: Boolean) = signOut(deleteAccount)
}
