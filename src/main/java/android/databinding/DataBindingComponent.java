package android.databinding;

/**
 * The component that generated bindings are handed; this app binds no adapters through it.
 */
public interface DataBindingComponent {
}
