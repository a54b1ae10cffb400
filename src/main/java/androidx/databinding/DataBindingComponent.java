package androidx.databinding;

/**
 * What the data-binding compiler generates in an app: the component interface that
 * ViewDataBinding and DataBindingUtil take. The app's layouts use no instance binding adapters,
 * so it declares no getters.
 */
public interface DataBindingComponent {
}
