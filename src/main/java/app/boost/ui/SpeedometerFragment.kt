package app.boost.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeBinding
import app.binding.RetryViewBinding
import app.boost.list.BoostListViewModel
import app.boost.ui2.AppUtils2
import app.boost.ui2.GameDiffCallbacks
import app.callback.ABTestResultCallback
import app.net2.NetSpeedTestRequest
import app.ui.gamelist.GameListAdapter
import com.airbnb.lottie.LottieAnimationView
import com.melviza.booster.R
import com.melviza.booster.ui.widget.FlashSaleBanner
import com.melviza.booster.ui.widget.FloatItemView
import com.melviza.booster.ui.widget.MarqueeTextBannerStyleView
import com.melviza.booster.ui.widget.MarqueeTextView
import listener.ViewClickListener
import network.NetworkHolder

/**
 * The boost tab's page, placed by BoostHostFragment: the user's games from BoostListViewModel with
 * a loading animation and a tap-to-retry row when the list is empty, under the marquee and
 * flash-sale banners. When the main queue first goes idle it fetches the idle speed test tasks and
 * offers the flash-sale banner.
 */
class SpeedometerFragment : TimedFragment() {
    lateinit var binding: HomeBinding

    lateinit var viewModel: BoostListViewModel

    /**
     * Posted once the page is ready and no flash-sale banner takes its place.
     */
    @JvmField
    var pendingRunnable: Runnable? = null

    /**
     * Cleared when the marquee needs no more showing, so it stays hidden.
     */
    @JvmField
    var showMarquee = true

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /**
     * Gets the flash-sale time left in milliseconds; 0 ends the sale and hides the banner.
     */
    @JvmField
    val countdownConsumer = ABTestResultCallback<Long?> { millis ->
        if (millis == null || millis <= 0L) {
            binding.flashSaleBanner.visibility = View.GONE
        } else {
            binding.flashSaleBanner.binding.countdownText.text = AppUtils2.formatDuration(millis)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_speedometer, container, false) as ConstraintLayout
        binding = HomeBinding(
            root,
            root.findViewById<Button>(R.id.action_button),
            root.findViewById<LinearLayout>(R.id.banner_container),
            root.findViewById<FloatItemView>(R.id.movie_showcase_float_view),
            RetryViewBinding.bind(root.findViewById(R.id.menu_divider)),
            root.findViewById<FlashSaleBanner>(R.id.flash_sale_banner),
            root.findViewById<LottieAnimationView>(R.id.loading_animation),
            root.findViewById<ImageView>(R.id.top_banner),
            root.findViewById<LinearLayout>(R.id.marquee_container),
            root.findViewById<MarqueeTextView>(R.id.title_text),
            root.findViewById<MarqueeTextBannerStyleView>(R.id.marquee_text_banner),
            root.findViewById<RecyclerView>(R.id.list_view)
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[BoostListViewModel::class.java]
        val adapter = GameListAdapter(GameDiffCallbacks.gameDiffCallback)
        binding.listView.layoutManager = LinearLayoutManager(view.context)
        binding.listView.adapter = adapter
        // The loading and empty observers hide the list; a delivered list shows it again.
        viewModel.games.observe(viewLifecycleOwner) { games ->
            adapter.submitList(games)
            binding.listView.visibility = View.VISIBLE
        }
        viewModel.loadingState.observe(viewLifecycleOwner, LoadingObserver(this))
        // The empty state shows the retry row and hides the list, as SwitchingObserver's type 0
        // does; that class also serves the notice page, whose paging list it needs.
        viewModel.emptyState.observe(viewLifecycleOwner) { isEmpty ->
            binding.menuDivider.rootLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
            if (isEmpty) {
                binding.listView.visibility = View.GONE
                binding.actionButton.visibility = View.GONE
            }
        }
        binding.menuDivider.rootLayout.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                viewModel.loadGames()
            }
        })
        Looper.myQueue().addIdleHandler(SpeedometerIdleHandler(this))
    }

    /**
     * Asks the server for the speed test tasks the request describes; its callback schedules them.
     */
    fun runSpeedTest(request: NetSpeedTestRequest) {
        NetworkHolder.getInstance(requireContext()).add(request)
    }

    /**
     * Reloads the game list; before the view exists there is nothing to refresh.
     */
    fun refresh() {
        if (::viewModel.isInitialized) {
            viewModel.loadGames()
        }
    }
}
