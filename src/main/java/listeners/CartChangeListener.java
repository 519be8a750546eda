package listeners;

/**
 * Told after products were added to or removed from the cart.
 */
public interface CartChangeListener {
    void onCartChanged();
}
