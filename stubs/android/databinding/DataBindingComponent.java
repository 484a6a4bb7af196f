// Stand-in for the class data binding's build tool generates in each app
// (android.databinding.DataBindingComponent): empty, as it is made when the app has no binding
// adapters.
package android.databinding;

public interface DataBindingComponent {
}
