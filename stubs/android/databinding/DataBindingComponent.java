/*
 * Stands in for the data binding runtime's DataBindingComponent, the object a binding is handed
 * so that generated code can reach instance binding adapters. The bindings here use no such
 * adapters, so the component carries nothing; it is passed through as given (null by default).
 */
package android.databinding;

public interface DataBindingComponent {
}
