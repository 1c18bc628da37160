package android.databinding;

/**
 * The component that binding adapters may be taken from. The app's adapters are all static, so it
 * has no getters.
 */
public interface DataBindingComponent {
}
