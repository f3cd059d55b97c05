/*
 * Builds ViewModels from initializers matched by exact class and passes the CreationExtras to the
 * matching initializer. Only the overload that takes extras works.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: T? = null
        // Every initializer is checked, so when several match the same class, the last one wins.
        // No match throws IllegalArgumentException.
        initializers.forEach {
            if (it.viewModelClass == modelClass) {
                @Suppress("UNCHECKED_CAST")
                viewModel = (it.initializer(extras) as T)
            }
        }
        return viewModel ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
