package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A ViewModelProvider.Factory from a lambda: `FeedbackViewModelFactory { FeedbackViewModel(...) }`.
 * The provider asks for the class it got from [create]'s caller; asking for another class fails.
 */
class FeedbackViewModelFactory(private val creator: () -> ViewModel) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(creator())!!
}
