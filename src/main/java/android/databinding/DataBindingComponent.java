package android.databinding;

/**
 * The component a data-binding build generates for instance binding adapters. All of this app's
 * binding adapters are static, so it declares nothing.
 */
public interface DataBindingComponent {
}
