package app.fragment

import androidx.fragment.app.Fragment

/**
 * Base class for exceptions that concern a specific [Fragment].
 */
abstract class FragmentException(val fragment: Fragment, message: String?) : RuntimeException(message) {

}
