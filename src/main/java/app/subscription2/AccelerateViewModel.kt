package app.subscription2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.melviza.booster.model.Game
import com.melviza.booster.model.response.AccResponse

/**
 * Holds plain flags and LiveData for one boost session; state starts at INITIAL, message empty,
 * accResponse null, available true and showLoading false.
 */
class AccelerateViewModel : ViewModel() {
    var connecting = false
    var accelerating = false
    var currentGame: Game? = null
    var accountName: String? = null
    var serverName: String? = null
    var token: String? = null
    val state = MutableLiveData(BoostState.INITIAL)
    val message = MutableLiveData("")
    val accResponse = MutableLiveData<AccResponse?>(null)
    val available = MutableLiveData(true)
    val showLoading = MutableLiveData(false)
}
