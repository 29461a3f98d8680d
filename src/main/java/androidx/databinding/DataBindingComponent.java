package androidx.databinding;

/**
 * The binding component type the data-binding runtime takes. No layout of this app calls an
 * instance binding adapter, so it asks for none.
 */
public interface DataBindingComponent {
}
