package privavo.com.android.vidlike.activity;

/**
 * The saved videos opened from their cards (Works tab, my reversed videos): the vertical pager over
 * the card's list, on the tapped video.
 */
public class ShowLocalVideoDetailsActivity extends VerticalVideoActivity {
}
