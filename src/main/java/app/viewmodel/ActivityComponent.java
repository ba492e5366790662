/*
 * Interface that adds nothing of its own to HiltViewModelFactory.ActivityEntryPoint.
 */
package app.viewmodel;

public interface ActivityComponent extends HiltViewModelFactory.ActivityEntryPoint {

}
