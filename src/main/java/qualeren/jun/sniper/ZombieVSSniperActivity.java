/*
 * Runs the game: onCreate builds a landscape, full-screen frame that holds the engine's GL
 * surface, a hidden ad view at top centre and a hidden progress spinner at centre, then starts
 * m_activeScene on the director. The layer that is child 0 of that scene gets every back press and
 * save-state call, and onCreate hands a saved bundle back to the layer it names. Layers raise
 * dialogs and the spinner by sending messages to the public handlers, which answer through Tell
 * and Confirm and call back into MenuLayer. Paid point packs add to UserInfo.nOneKillPoint and
 * save it.
 */
package qualeren.jun.sniper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.android.vending.billing.BillingService;
import com.android.vending.util.CommonConsts;
import com.qualeren.ghostsniper1.R;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

import ads.AdView;

/**
 * The start. Runs the engine on a full-screen surface; the running layer is child 0 of
 * m_activeScene. The layers reach the player's dialogs through the handlers below.
 */
public class ZombieVSSniperActivity extends Activity {
	/**
	 * Static, so it outlives one activity instance: after a recreate in the same process, onCreate
	 * reuses this scene and its layers; in a new process it is null and play starts again at the
	 * title.
	 */
	static CCScene m_activeScene = null;

	CCGLSurfaceView m_GLSurfaceView;
	AdView m_AdView;
	ProgressBar m_Loading;
	BillingService m_Billing = new BillingService();

	/** Card names of the item shop, by the card index that UserInfo.nSoldOutIndex holds. */
	static final int[] CARD_NAMES = { R.string.fullmetal_rifle_card, R.string.siver_rifle_card,
			R.string.mithril_rifle_card, R.string.scope_card, R.string.gun_barrel_card,
			R.string.Muzzle_Brakes_card, R.string.magazine_card, R.string.gun_stock_card };

	/**
	 * Each handler is bound to the thread that builds the activity, so a message sent from any
	 * thread shows its dialog there; no handler reads the message itself.
	 */
	public Handler m_LoadingStartHandler = new Handler() {
		@Override public void handleMessage(Message msg) { m_Loading.setVisibility(View.VISIBLE); }
	};
	public Handler m_LoadingCompliteHandler = new Handler() {
		@Override public void handleMessage(Message msg) { m_Loading.setVisibility(View.GONE); }
	};
	/**
	 * Yes marks the pending card bought, while No or a back press marks it refused.
	 */
	public Handler m_ItemBuyHandler = new Handler() {
		@Override public void handleMessage(Message msg) {
			Confirm("Item shop", "Buy this card?", () -> MenuLayer.Create().SetItemBuy(true),
					() -> MenuLayer.Create().SetItemBuy(false));
		}
	};
	public Handler m_NotEnoughOPHandler = new Handler() {
		@Override public void handleMessage(Message msg) { Tell("Item shop", "Not enough OP."); }
	};
	public Handler m_SoldOutHandler = new Handler() {
		@Override public void handleMessage(Message msg) {
			// nSoldOutIndex must be set before sending and lie in 0..7, the eight entries of
			// CARD_NAMES.
			Tell("Item shop", getString(CARD_NAMES[UserInfo.nSoldOutIndex]) + ": sold out.");
		}
	};
	public Handler m_ItemBuyCompleteHandler = new Handler() {
		@Override public void handleMessage(Message msg) { Tell("Item shop", "Item bought."); }
	};
	public Handler m_PointBuyConfirmHandler = new Handler() {
		@Override public void handleMessage(Message msg) {
			var card = MenuLayer.Create().m_itemshopSelect.pointMall.listCard.get(UserInfo.nSelectBuyCash);
			Confirm("Point shop", "Buy " + card.m_strGift + " for " + card.m_strPrice + "?",
					() -> MenuLayer.Create().SetPointBuy(), null);
		}
	};
	public Handler m_PointBuyHandler = new Handler() {
		@Override public void handleMessage(Message msg) {
			var card = MenuLayer.Create().m_itemshopSelect.pointMall.listCard.get(UserInfo.nSelectBuyCash);
			// The callback reads CHARGE_QTY from this static field when it runs, so it must not
			// change between the request and the result.
			CommonConsts.CHARGE_KEY = card.m_strGift;
			CommonConsts.CHARGE_QTY = card.m_nPrice;
			m_Billing.requestPurchase(ZombieVSSniperActivity.this, CommonConsts.CHARGE_KEY,
					CommonConsts.RC_REQUEST, (strProductId, bPaid) -> {
				if (bPaid) {
					// Paid: a pack with m_nPrice 500 adds 500 points, and FileSave writes the new
					// total; unpaid leaves the points as they were.
					UserInfo.nOneKillPoint += CommonConsts.CHARGE_QTY;
					UserInfo.FileSave();
					Tell("Point shop", CommonConsts.CHARGE_QTY + getString(R.string.point_buy) + " added.");
				} else {
					Tell("Point shop", "The purchase was not completed.");
				}
			});
		}
	};
	public Handler m_StatusUpHandler = new Handler() {
		@Override public void handleMessage(Message msg) {
			Confirm("My room", "Apply the new status?", () -> MenuLayer.Create().StatusUp(), null);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		m_GLSurfaceView = new CCGLSurfaceView(this);
		m_AdView = new AdView(this);
		m_AdView.setVisibility(View.GONE);
		m_Loading = new ProgressBar(this);
		m_Loading.setVisibility(View.GONE);
		FrameLayout layout = new FrameLayout(this);
		layout.addView(m_GLSurfaceView);
		layout.addView(m_AdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		layout.addView(m_Loading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(layout);

		getExtends.getActivity(this);
		getExtends.getView(m_GLSurfaceView);
		getExtends.getMain(this);
		CCDirector.sharedDirector().attachInView(m_GLSurfaceView);
		CCDirector.sharedDirector().setDisplayFPS(false);

		UserInfo.CreateUserInfo();

		// A fresh start has no bundle; a recreate gets the one onSaveInstanceState filled.
		String strLayer = savedInstanceState == null ? null : savedInstanceState.getString("layerName");
		// Both checks are needed: a bundle from a new process comes with a null static scene, and
		// play then restarts at the title.
		if (strLayer != null && m_activeScene != null) {
			// An unknown name falls back to the title layer; the mission and training layers come
			// from their static instances.
			CCLayer layer = strLayer.equals("MenuLayer") ? MenuLayer.Create()
					: strLayer.equals("GameLayer") ? GameLayer.m_gamelayer
					: strLayer.equals("TraningLayer") ? TraningLayer.m_traninglayer : TitleLayer.Create();
			layer.RestoreSavedInstanceState(savedInstanceState);
		} else {
			m_activeScene = CCScene.node_2();
			m_activeScene.addChild(TitleLayer.Create(), 0);
		}
		CCDirector.sharedDirector().runWithScene(m_activeScene);
	}

	/**
	 * The cast needs child 0 of the scene to be a CCLayer.
	 */
	CCLayer RunningLayer() {
		return (CCLayer) m_activeScene.getChildren().get(0);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back never closes the activity by itself; the running layer
		// decides.
		RunningLayer().onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// To be restored later, the layer must store its name under layerName here, the key
		// onCreate reads.
		RunningLayer().onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The engine pauses and resumes with the activity, so the running layer does not advance
		// in the background.
		CCDirector.sharedDirector().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().onResume();
	}

	public void viewAdView(int nPos) {
		m_AdView.setVisibility(View.VISIBLE);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only ids 0 (mission) and 4 (training) are pause dialogs.
		if (id != 0 && id != 4) return super.onCreateDialog(id);
		// Not cancelable, so one button must be chosen; both end by resuming the director.
		return new AlertDialog.Builder(this).setTitle("Pause").setCancelable(false)
				.setPositiveButton("Continue", (d, w) -> CCDirector.sharedDirector().resume())
				.setNegativeButton("Quit", (d, w) -> {
					if (id == 0) GameLayer.m_gamelayer.GoMenu();
					else TraningLayer.m_traninglayer.GoMenu();
					CCDirector.sharedDirector().resume();
				}).create();
	}

	void Tell(String strTitle, String strMessage) {
		new AlertDialog.Builder(this).setTitle(strTitle).setMessage(strMessage)
				.setPositiveButton("OK", null).show();
	}

	/**
	 * no may be null; when given, it runs on No and also on cancel, so a back press counts as a
	 * refusal.
	 */
	void Confirm(String strTitle, String strMessage, Runnable yes, Runnable no) {
		new AlertDialog.Builder(this).setTitle(strTitle).setMessage(strMessage)
				.setPositiveButton("Yes", (d, w) -> yes.run())
				.setNegativeButton("No", (d, w) -> { if (no != null) no.run(); })
				.setOnCancelListener(d -> { if (no != null) no.run(); }).show();
	}
}
