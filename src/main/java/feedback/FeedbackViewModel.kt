package feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.json.JSONObject

/** The feedback page's form input events, as the native side fills them in. */
class FeedbackViewModel {
    private val _inputEvent = MutableLiveData<InputEvent>()
    val inputEvent: LiveData<InputEvent> = _inputEvent

    fun setInputEvent(name: String, context: JSONObject, data: String) {
        _inputEvent.postValue(InputEvent(name, context, data))
    }

    class InputEvent(val name: String, val context: JSONObject, val data: String)
}
