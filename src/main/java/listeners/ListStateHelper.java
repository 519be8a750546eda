package listeners;

/**
 * A screen with a list, told when the list has nothing to show.
 */
public interface ListStateHelper {
    void onListEmpty();
}
