package androidx.databinding;

/**
 * The binding-adapter component that the data-binding compiler generates for an app; this app
 * declares no binding adapters, so it is empty. (This build runs no data-binding compiler.)
 */
public interface DataBindingComponent {
}
