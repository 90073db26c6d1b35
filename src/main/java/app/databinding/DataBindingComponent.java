package app.databinding;

/**
 * Handed to the mapper with each binding. No binding here needs one, so it declares nothing.
 */
public interface DataBindingComponent {
}
