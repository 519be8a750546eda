package app.callbacks;

/**
 * A screen listing requests, told by its adapter whether there is anything to show.
 */
public interface RequestsView {
    void showNoRequests();

    void showRequests();
}
