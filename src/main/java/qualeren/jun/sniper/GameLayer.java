package qualeren.jun.sniper;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;
import android.app.Activity;
import com.qualeren.ghostsniper1.R;
import java.util.Calendar;
import java.util.ArrayList;
import android.hardware.SensorEvent;
import android.view.MotionEvent;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import java.io.IOException;
import java.io.InputStream;
import org.cocos2d.layers.CCLayer;
import java.util.HashMap;
import java.nio.FloatBuffer;
import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.utils.BufferProvider;
import org.cocos2d.types.ccColor3B;

/**
 * Single game-screen layer. Create builds the only instance, and the private constructor loads the
 * sprites and lays out the HUD from an 800x480 design size.
 */
public class GameLayer extends CJunLayer {
	
	////////////////////////////////////// class definition
	/**
	 * Combo mark drawn at double size and moved with the zoom and background scroll.
	 */
	class CComboBMarkEffect extends CJunFontEffect
	{
		public CComboBMarkEffect(SpriteManager.STSpriteData data, float fDx, float fDy) {
			super(data, fDx, fDy);
		}

		/**
		 * Places the combo mark in zoomed screen space before delegating. Example: m_PosXY.x 100,
		 * fScale 2, aim x 400, background scroll 10 gives 200 - 400 + 20 = -180.
		 */
		@Override
		void visit(GL10 gl, float fScale) {
			// The current frame may be null; then only the superclass visit runs and the position
			// is left as it was.
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			// offset caused by zooming around the aim position
			float fZoomScrollX = aimLayer.getPosition().x * (fScale - 1);
			// At fScale 1 both offsets are 0, so an unzoomed view draws at m_PosXY plus the
			// background scroll.
			float fZoomScrollY = aimLayer.getPosition().y * (fScale - 1);
			
			if(node != null) {
				node.setPosition(
						m_PosXY.x * fScale - fZoomScrollX + layerThis.m_BG.m_fOrgScrollX * fScale, 
						m_PosXY.y * fScale - fZoomScrollY + layerThis.m_BG.m_fOrgScrollY * fScale);
				// The node scale stays at 2 whatever fScale is, so the mark does not grow with the
				// zoom.
				node.setScale(2.0f);
			}
			
			// Runs after the node is positioned, so the superclass visit sees this frame's
			// position.
			super.visit(gl, fScale);
		}
	}
	
	/**
	 * Current streak of hits. Add also bumps the layer's nOneKillCount and raises nMaxCombo, so
	 * those are totals across streaks.
	 */
	class ComboCounter {
		int nCombo = 0;
		
		public ComboCounter() {
			nCombo = 0;
		}

		public void Add()
		{
			++nCombo;
			// Every combo step also counts toward the layer-wide kill count and raises nMaxCombo
			// when beaten.
			++layerThis.nOneKillCount;
			if( nCombo > layerThis.nMaxCombo )
			{
				layerThis.nMaxCombo = nCombo;
			}
		}		
		/**
		 * Clears only the streak; nOneKillCount and nMaxCombo keep their values.
		 */
		public void Reset() {
			nCombo = 0;
		}		
		public int Get() {
			return nCombo;
		}
	}
	
	/**
	 * Every method here does nothing. isAllKill always returns false and NextCreater always
	 * returns null, so callers must handle a null successor.
	 */
	class CMonsterCreater {
		float[] fCreateTimes = new float[8];
		/**
		 * The base creater never reports all monsters killed and has no next wave. Stage-specific
		 * subclasses supply the waves.
		 */
		int		nCreateTimeCount	= 0;
		public CMonsterCreater() {
			
		}

		/**
		 * The base creator never reports completion and has no successor. Stage subclasses
		 * override both.
		 */
		public boolean isAllKill()
		{
			return false;
		}
		
		// 해당 제너레이터를 종료한다.
		public void Release() {}
		/**
		 * nNum selects the spawn slot; any number a subclass does not handle is ignored.
		 */
		public void CreateMonster( int nNum )
		{
		}
		/**
		 * The base creator has no follow-up wave. Returning null here makes ClearCheck treat the
		 * stage as finished.
		 */
		public CMonsterCreater NextCreater(){return null;};
			
			// 저장 & 복원
		public void onSaveInstanceState(Bundle b)
		{
		}
		public void RestoreSavedInstanceState(Bundle inState) {}	//用于恢复		
	}
	
	/**
	 * Holds the one instance made by Create; it is never cleared here, so a second Create returns
	 * the same layer with its old state.
	 */
	public static GameLayer m_gamelayer = null;
	boolean m_bPause = false;
	
	//////////////////////////////////// sound
	boolean m_bShootButtonTouched = false;
	int sound_bound;
	int sound_gameover;
	int sound_missionstart;
	/**
	 * One shot sound id per slot, seven slots.
	 */
	int sound_shoot[] = new int[7];
	int sound_shootafter;
	int sound_reload;
	/**
	 * The stage-clear sound id, played when the last wave is cleared.
	 */
	int sound_pointup;
	int sound_grassbreak;
	int sound_exp;
	int sound_jombidead;
	int sound_jombihit;
	int sound_jombiscream;
	int sound_success;
	int sound_scream_man;
	int sound_scream_woman;
	int m_nSelectedSound = 3;
	
	boolean bShootDelay = false;
	int nOneKillCount = 0;
	int nMaxCombo = 0;
	/**
	 * Counts head-shot kills that met each zombie type's HP threshold.
	 */
	int nEasyOP = 0;
	int nNormalOP = 0;
	int nHardOP = 0;
	int nExtremeOP = 0;	
	
	int nEasyScore = 0;
	int nNormalScore = 0;
	int nHardScore = 0;
	int nExtremeScore = 0;
	
	/**
	 * Slots 0-4 hold Left5 down to Left1, slot 5 holds zero, and slots 6-10 hold Right_1 up to
	 * Right_5.
	 */
	CCSprite windSprite[] = new CCSprite[11];
    /**
     * FrameMoveWind sets this to a value from -nWind to nWind. It stays 0 until stage.state is
     * present.
     */
    int m_nWindDirection=0;
	
	SoundPool sound_pool;
	MediaPlayer m_mp;

	// Music
	AudioManager m_audioManager;
	
	/**
	 * Inner creaters call unschedule and schedule on this in their constructors, so it must be set
	 * before any creater is built, or the constructor throws a NullPointerException.
	 */
	GameLayer	layerThis;
	SpriteManager spm;
	CCLabelAtlas lblaReloadCount;
	
	//////////////////////////////// Sprite data
	SpriteManager.STSpriteData ScopeASpriteData;
	SpriteManager.STSpriteData ScopeBSpriteData;
	SpriteManager.STSpriteData ScopeDelayData;
	SpriteManager.STSpriteData JombieHitSpriteData;
	SpriteManager.STSpriteData JombieMissSpriteData;
	SpriteManager.STSpriteData OneKillSpriteData;
	SpriteManager.STSpriteData ComboSpriteData;
	SpriteManager.STSpriteData GoodSpriteData;
	SpriteManager.STSpriteData MissSpriteData;
	SpriteManager.STSpriteData ComboBSpriteData;
	SpriteManager.STSpriteData ReloadSpriteData;	
	SpriteManager.STSpriteData BulletSpriteData;
	
	
	SpriteManager.STSpriteData PersonSpriteData;//민간인 스프라이트.
	SpriteManager.STSpriteData PersonManSpriteData;//아저씨 스프라이트.
	SpriteManager.STSpriteData FailedSpriteData;
	SpriteManager.STSpriteData HelpSpriteData;
	SpriteManager.STSpriteData ResultNumSpriteData;
	SpriteManager.STSpriteData ResultSpriteData;
	SpriteManager.STSpriteData ItemBoxSpriteData;
	SpriteManager.STSpriteData ItemSpriteData;
	SpriteManager.STSpriteData TargetMarkSpriteData;
	SpriteManager.STSpriteData MissionTitleData;
	SpriteManager.STSpriteData ClockBombData;
	SpriteManager.STSpriteData ClockBombButtonData;
	SpriteManager.STSpriteData CrashedLightData;
	SpriteManager.STSpriteData LightSpriteData;
	SpriteManager.STSpriteData OutSpriteData;
	
	
	//---------------------------------------------
	// Wall spriteData
	//---------------------------------------------
	SpriteManager.STSpriteData WallSpriteData1;
	SpriteManager.STSpriteData WallSpriteData2;
	SpriteManager.STSpriteData WallSpriteData3;
	SpriteManager.STSpriteData WallSpriteData4;
	SpriteManager.STSpriteData CharSpriteData;
	SpriteManager.STSpriteData SetupOrgData;
	SpriteManager.STSpriteData Trap1SpriteData;
	SpriteManager.STSpriteData ExpSpriteData;

	/**
	 * This sprite data is handed to every CJombieA placed in the pool.
	 */
	SpriteManager.STSpriteData JombieASpriteData;
	SpriteManager.STSpriteData JombieBSpriteData;
	SpriteManager.STSpriteData JombieCSpriteData;
	SpriteManager.STSpriteData JombieDSpriteData;
	SpriteManager.STSpriteData JombieESpriteData;
	SpriteManager.STSpriteData JombieFSpriteData;
	SpriteManager.STSpriteData JombieGSpriteData;
	SpriteManager.STSpriteData JombieHSpriteData;
	SpriteManager.STSpriteData JombieISpriteData;
	SpriteManager.STSpriteData JombieJSpriteData;
	SpriteManager.STSpriteData JombieKSpriteData;
	SpriteManager.STSpriteData JombieLSpriteData;
	SpriteManager.STSpriteData JombieMSpriteData;
	SpriteManager.STSpriteData JombieNSpriteData;
	SpriteManager.STSpriteData JombieOSpriteData;

	SpriteManager.STSpriteData JombieD_BossSpriteData;
	
/**
 * Each stays null until CreateEnemySpriteData loads it, and goes back to null in
 * ReleaseAllEnemyData.
 */
SpriteManager.STSpriteData BossASpriteData;
	SpriteManager.STSpriteData BossBSpriteData;
	SpriteManager.STSpriteData BossCSpriteData;
	
	CCharacter character; //캐릭터 애니메이션

	// Create manage

	CMonsterCreater		creater;

	// JunGE
	CJunImage_2Pieces m_BG;
	CMissionTitleEffect m_missionTitle;
	
	int nExpDelay = 5;
	List<CJombieHit> listJombieHit = new LinkedList<CJombieHit>();
	List<CJombieMiss> listJombieMiss = new LinkedList<CJombieMiss>();
	List<CTargetMark> listTargetMark = new LinkedList<CTargetMark>();

	//+--------------------------------------------------------------------------+
	//|	Bullet                                                                   |
	//|	Bullet                                                                   |
	//|	Bullet                                                                   |
	//+--------------------------------------------------------------------------+

	List<CGameLayerBullet> 				listBullet 					= new LinkedList<CGameLayerBullet>(); // Bullet list

    /**
     * Each zombie and boss list has its own CJunMemoryManager. The matching FrameMove method
     * passes every object it removes from the list to that manager.
     */
    CJunMemoryManager dmJombieA = new CJunMemoryManager();
	/**
	 * Each dm pool holds the created objects, and the matching list holds those currently active.
	 * A creater takes from the pool and adds to the list.
	 */
	List<CJombieA> listJombieA = new LinkedList<CJombieA>();	// 创建对象管理
	
	/**
	 * Each pool's GetSize() caps how many monsters of that type can be on the list at once, so the
	 * count allocated by the current creater is that stage's maximum.
	 */
	CJunMemoryManager 		dmJombieB 		= new CJunMemoryManager();
    /**
     * All lists are LinkedList, so get(i) walks the list from an end; the index loops below take
     * time that grows with the square of the list length.
     */
    List<CJombieB> listJombieB = new LinkedList<CJombieB>();
	CJunMemoryManager dmJombieC = new CJunMemoryManager();
	List<CJombieC> listJombieC = new LinkedList<CJombieC>();
	CJunMemoryManager dmJombieD = new CJunMemoryManager();
	List<CJombieD> listJombieD = new LinkedList<CJombieD>();
	CJunMemoryManager dmJombieD_Boss20 = new CJunMemoryManager();
	List<CJombieD_Boss20> listJombieD_Boss20 = new LinkedList<CJombieD_Boss20>();
	CJunMemoryManager dmJombieE = new CJunMemoryManager();
	List<CJombieE> listJombieE = new LinkedList<CJombieE>();
	CJunMemoryManager dmJombieF = new CJunMemoryManager();
	List<CJombieF> listJombieF = new LinkedList<CJombieF>();
	CJunMemoryManager dmJombieG = new CJunMemoryManager();
	List<CJombieG> listJombieG = new LinkedList<CJombieG>();
	CJunMemoryManager dmJombieH = new CJunMemoryManager();
	List<CJombieH> listJombieH = new LinkedList<CJombieH>();
	CJunMemoryManager dmJombieI = new CJunMemoryManager();
	List<CJombieI> listJombieI = new LinkedList<CJombieI>();
	CJunMemoryManager dmJombieJ = new CJunMemoryManager();
	List<CJombieJ> listJombieJ = new LinkedList<CJombieJ>();
	CJunMemoryManager dmJombieK = new CJunMemoryManager();
	List<CJombieK> listJombieK = new LinkedList<CJombieK>();
	CJunMemoryManager dmJombieL = new CJunMemoryManager();
	List<CJombieL> listJombieL = new LinkedList<CJombieL>();
	CJunMemoryManager dmJombieM = new CJunMemoryManager();
	List<CJombieM> listJombieM = new LinkedList<CJombieM>();
	CJunMemoryManager dmJombieN = new CJunMemoryManager();
	List<CJombieN> listJombieN = new LinkedList<CJombieN>();
	CJunMemoryManager dmJombieO = new CJunMemoryManager();
	List<CJombieO> listJombieO = new LinkedList<CJombieO>();
	CJunMemoryManager dmJombieE_Boss = new CJunMemoryManager();
	List<CJombieE_Boss> listJombieE_Boss = new LinkedList<CJombieE_Boss>();
	CJunMemoryManager dmJombieE_Boss22 = new CJunMemoryManager();
	List<CJombieE_Boss22> listJombieE_Boss22 = new LinkedList<CJombieE_Boss22>();
	CJunMemoryManager dmBossA_Boss24 = new CJunMemoryManager();
	List<CBossA_Boss24> listBossA_Boss24 = new LinkedList<CBossA_Boss24>();
	CJunMemoryManager dmBossB_Boss25 = new CJunMemoryManager();
	List<CBossB_Boss25> listBossB_Boss25 = new LinkedList<CBossB_Boss25>();
    /**
     * Each effect list is paired with the memory manager its entries are released to when they
     * expire.
     */
    CJunMemoryManager dmOneKill = new CJunMemoryManager();
	List<CJunFontEffect> listOneKill = new LinkedList<CJunFontEffect>();
	CJunMemoryManager dmGood = new CJunMemoryManager();
	List<CJunFontEffect> listGood = new LinkedList<CJunFontEffect>();
	CJunMemoryManager dmOut = new CJunMemoryManager();
	List<CJunFontEffect> listOut = new LinkedList<CJunFontEffect>();
	CJunMemoryManager dmMiss = new CJunMemoryManager();
	List<CJunFontEffect> listMiss = new LinkedList<CJunFontEffect>();
	CJunMemoryManager dmCombo = new CJunMemoryManager();
	List<CJunFontEffect> listCombo = new LinkedList<CJunFontEffect>();
	CJunMemoryManager dmComboB = new CJunMemoryManager();
	List<CComboBMarkEffect> listComboB = new LinkedList<CComboBMarkEffect>();
	CJunMemoryManager dmReload = new CJunMemoryManager();
	List<CReloadMarkEffect> listReload = new LinkedList<CReloadMarkEffect>();
	List<CWall> listWall = new LinkedList<CWall>();
	CJunMemoryManager dmPerson = new CJunMemoryManager();
	/**
	 * Persons added by the creaters are appended in creation order. Index-based lookups such as
	 * get(2) depend on that order.
	 */
	List<CPerson> listPerson = new LinkedList<CPerson>();
	CJunMemoryManager dmHelp = new CJunMemoryManager();
	List<CHelpEffect> listHelp = new LinkedList<CHelpEffect>();


    /**
     * These lists, like the hit, target and bullet lists, have no manager. Finished entries are
     * only dropped from the list.
     */
    LinkedList<CBottleItem>  listItem=new LinkedList<CBottleItem>();

	// Trap And Light

	LinkedList<CLight>			listLight			= new LinkedList<GameLayer.CLight>();
	LinkedList<CTrap> listTrap = new LinkedList<CTrap>();
	CJunMemoryManager dmClockBomb = new CJunMemoryManager();
	LinkedList<CClockBomb> listClockBomb = new LinkedList<CClockBomb>();
	LinkedList<CJunLayer.CBottleCrashEffect> listBottleCrash = new LinkedList<CJunLayer.CBottleCrashEffect>();
	LinkedList<CFailedTrap> listFailedTrap = new LinkedList<CFailedTrap>();
	CCrashedLight crashedLight = null;
    /**
     * 0 loading, 1 playing, 2 result, 3 failed, 4 mission title, as read by visit and the
     * FrameMove callbacks.
     */
    int nSceneMode = 0;
    /**
     * FrameMoveScope adds this offset to aimLayer on each call. Nothing in this class resets it.
     */
    CGPoint		vecMove=new CGPoint();
	float m_fOrgWhiteOutAlpha = 0.0f;
	float m_fWhiteOutAlpha = 0.0f;
	/**
	 * Starts false. Creaters only ever set it to true, always through layerThis.
	 */
	boolean bNightMode = false;
	float fNightOpacity = 0.0f;
	float m_fReloadTime = 0.0f;
	ComboCounter m_comboCounter = new ComboCounter();
	CStage stage = null;
	int m_nStage = 0;
	boolean bInited = false;
	int m_nMaxKillCount = 0;
	boolean bVisited = false;
	
	CCColorLayer m_GameOverFillter;
	CCColorLayer m_Fillter;
	CCColorLayer m_NightFillter;
	CBreathHold breathhold;

	// Sprite
	AimLayer aimLayer;
	CCSprite shootbutton;
	CCSprite scopebutton;
	CCSprite cashbutton;
	CCSprite setupbutton;
	CSpang spang;
		
	COrgSetup setupOrg = null;
	CJunLayer.CMagazine magazine;
	CFailedEffect m_failed;
	CResult m_result;		
	
	/**
	 * Private so the layer is only built through Create.
	 */
	private GameLayer() {
		
		synchronized (this) {
			bInited = false;
			// Needs CCDirector to already have an activity; this and the getActivity calls below
			// fail otherwise.
			m_audioManager = (AudioManager) CCDirector.sharedDirector().getActivity().getSystemService(Context.AUDIO_SERVICE);
			
			// Set before any helper objects are made, because inner classes such as
			// CComboBMarkEffect reach the layer through layerThis.
			layerThis = this;
			this.setIsTouchEnabled(true);
			setIsAccelerometerEnabled(true);
			setIsLighterEnabled(true);
			setIsMagnetic_fielderEnabled(true);
			setIsOrientationerEnabled(true);
			
			CCDirector.sharedDirector().getActivity().getWindowManager().getDefaultDisplay();
			
			spm = SpriteManager.SharedSPM();
			
			// UserInfo.listHaveBullets must hold an entry at nEquipedBullet, or get throws. Atlas
			// cells are 12x16 pixels and the map starts at '0'.
			lblaReloadCount = CCLabelAtlas.label("" + UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity, 
					"sorce/result_font.png", 12, 16, '0');
			// With a right anchor, extra digits grow leftward from x 220 instead of running past
			// it.
			lblaReloadCount.setAnchorPoint(1, 0.5f);
			lblaReloadCount.setPosition(220, 16);
			
			ScopeASpriteData = UserInfo.getCachedSprite("sprite/1053_Scope_a.bspr");
			ScopeBSpriteData = UserInfo.getCachedSprite("sprite/1052_Scope_b.bspr");
			ScopeDelayData = UserInfo.getCachedSprite("sprite/1054_Scope_Delay.bspr");
			JombieHitSpriteData = UserInfo.getCachedSprite("sprite/1004_hit.bspr");
			JombieMissSpriteData = UserInfo.getCachedSprite("sprite/1005_miss.bspr");
			OneKillSpriteData = UserInfo.getCachedSprite("sprite/1401_FontEffect_Onekill.bspr");
			ComboSpriteData = UserInfo.getCachedSprite("sprite/1402_FontEffect_Combo.bspr");
			GoodSpriteData = UserInfo.getCachedSprite("sprite/1403_FontEffect_good.bspr");
			MissSpriteData = UserInfo.getCachedSprite("sprite/1404_FontEffect_miss.bspr");
			ComboBSpriteData = UserInfo.getCachedSprite("sprite/1405_FontEffect_Combo_b.bspr");
			ReloadSpriteData = UserInfo.getCachedSprite("sprite/1406_FontEffect_Reload.bspr");
			BulletSpriteData = UserInfo.getCachedSprite("sprite/1016_bullet_spin.bspr");
			PersonSpriteData = UserInfo.getCachedSprite("sprite/1700_person_a.bspr");
			PersonManSpriteData = UserInfo.getCachedSprite("sprite/1701_person_b.bspr");
			FailedSpriteData = UserInfo.getCachedSprite("sprite/1410_Failed.bspr");
			HelpSpriteData = UserInfo.getCachedSprite("sprite/1407_Help.bspr");
			ResultNumSpriteData = UserInfo.getCachedSprite("sprite/1408_result_count.bspr");
			ResultSpriteData = UserInfo.getCachedSprite("sprite/1409_Result.bspr");
			ItemBoxSpriteData = UserInfo.getCachedSprite("sprite/1456_ev_f.bspr");
			TargetMarkSpriteData = UserInfo.getCachedSprite("sprite/1051_target_lock.bspr");
			OutSpriteData = UserInfo.getCachedSprite("sprite/1412_FontEffect_OOS.bspr");
			
			// These three are fixed at 800x480 and are not scaled like the HUD sprites. The
			// game-over one is half-transparent black, m_Fillter is opaque white, and the night
			// one starts fully transparent.
			m_GameOverFillter = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 127), 800, 480);
			m_Fillter = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255), 800, 480);
			m_NightFillter = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 0), 800, 480);
			
			breathhold = new CBreathHold();
			aimLayer = new AimLayer();
			// Starts centred. CComboBMarkEffect reads this position to work out the zoom offset.
			aimLayer.setPosition(width/2.0f, height/2.0f);
			
			CCSprite ui = CCSprite.sprite("sorce/BattleUI_UI.png");
			// The HUD parts share z-order 2 and use tags 3, 4 and 5 (UI, shoot button, scope
			// button).
			this.addChild(ui, 2, 3);
			ui.setAnchorPoint(0.5f, 0.0f);
			ui.setPosition(width/2.0f, 0);
			// Scale factors are relative to 800x480. A 1280x768 screen gives 1.6 on both axes.
			ui.setScaleX(width/800.0f);
			ui.setScaleY(height/480.0f);
			
			shootbutton = CCSprite.sprite("sorce/Keypad_shoot.png");
			this.addChild(shootbutton, 2, 4);
			shootbutton.setAnchorPoint(0.5f, 0.5f);
			// At 800x480 this is (730, 96).
			shootbutton.setPosition(width - width*0.0875f, height*0.2f);
			shootbutton.setScaleX(width/800.0f);
			shootbutton.setScaleY(height/480.0f);
			
			scopebutton = CCSprite.sprite("sorce/Keypad_zoomin.png");
			this.addChild(scopebutton, 2, 5);
			scopebutton.setAnchorPoint(0.5f, 0.5f);
			// 480.0f keeps the division in floats; 75/480 in ints would be 0. At 800x480 this is
			// (650, 75).
			scopebutton.setPosition(width - width*0.1875f, height*(75/480.0f));
			scopebutton.setScaleX(width/800.0f);
			scopebutton.setScaleY(height/480.0f);
			
			// Neither button is created here, so code that uses them must check for null.
			cashbutton = null;
			setupbutton = null;
			
			spang = new CSpang();
			magazine = new CJunLayer.CMagazine();
			
			// Must come after FailedSpriteData and ResultSpriteData are loaded above, or the
			// effects get null data.
			m_failed = new CFailedEffect(FailedSpriteData, width/2.0f, height/4.0f);
			
			m_result = new CResult(ResultSpriteData, width/2.0f, height/4.0f);
			
			for(int i=0; i<5; i++) {
				windSprite[i] = CCSprite.sprite("sorce/BattleUI_Wind_Left"+(5-i)+".png");	
				// All wind sprites share one spot, about (646, 25) at 800x480.
				windSprite[i].setPosition(width/2.0f+width*0.3075f, height*0.052083332f);
				windSprite[i].setScaleX(width/800.0f);
				windSprite[i].setScaleY(height/480.0f);
				
				windSprite[i+6] = CCSprite.sprite("sorce/BattleUI_Wind_Right_"+(i+1)+".png");
				windSprite[i+6].setPosition(width/2.0f+width*0.3075f, height*0.052083332f);
				windSprite[i+6].setScaleX(width/800.0f);
				windSprite[i+6].setScaleY(height/480.0f);
			}
			
			// Slot 5 is the one the loop skips; after this line all 11 slots are set.
			windSprite[5] = CCSprite.sprite("sorce/BattleUI_Wind_zero.png");
			windSprite[5].setPosition(width/2.0f+width*0.3075f, height*0.052083332f);
			windSprite[5].setScaleX(width/800.0f);
			windSprite[5].setScaleY(height/480.0f);
		}
	}
	
	/**
	 * Builds the layer on first call only. The constructor's preconditions, such as a director
	 * activity and an equipped bullet entry, apply to that first call.
	 */
	public static GameLayer Create() {
		if(m_gamelayer == null) {
			m_gamelayer = new GameLayer();
		}		
		return m_gamelayer;
	}

	void	Init()
	{
		Activity activity = CCDirector.sharedDirector().getActivity();
	
		bNightMode		= false;
		bShootDelay		= false;
		
		fNightOpacity	= 0.f;

		nSceneMode		= 0;

		nEasyOP			= 0;
		nNormalOP		= 0;
		nHardOP			= 0;
		nExtremeOP		= 0;
		nEasyScore		= 0;
		nNormalScore	= 0;
		nHardScore		= 0;
		nExtremeScore	= 0;
		nOneKillCount	= 0;
		nMaxCombo		= 0;
		
		m_nMaxKillCount				= 0;

		m_comboCounter.Reset();
		aimLayer.bZoomIn				= false;
		m_attain 					= new CJunLayer.CAttainMent();

		magazine.Init();
		
		m_result.Init();
		
		m_failed.Init();

		// SetData is called three times for each mark pool, and once for reload.
		for(int i=0;i<3;i++)
		{
			dmOneKill.SetData		(new COneKillMarkEffect(OneKillSpriteData, 0.f, 0.f));
			dmGood.SetData			(new CJunFontEffect(GoodSpriteData, 0.f, 0.f));
			dmMiss.SetData			(new CJunFontEffect(MissSpriteData, 0.f, 0.f));
			dmCombo.SetData			(new CComboMarkEffect(ComboSpriteData, 0.f, 0.f));
			dmComboB.SetData		(new CComboBMarkEffect(ComboBSpriteData, 0.f, 0.f));
			dmHelp.SetData			(new CHelpEffect(HelpSpriteData, 0.f, 0.f));
			dmOut.SetData			(new COutMarkEffect(OutSpriteData, 0.f, 0.f));
		}

		dmReload.SetData		(new CReloadMarkEffect(ReloadSpriteData, 0.f, 0.f));

		// sound
		if(sound_pool == null)
		{
			// At most 5 streams play at once, on the music stream.
			sound_pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);	
			
			sound_shoot[3]	= sound_pool.load(CCDirector.sharedDirector().getActivity(), R.raw.shoot4, 0);
			sound_reload	= sound_pool.load(activity, R.raw.reload1, 0);
			sound_jombiscream= sound_pool.load(activity, R.raw.jombi_scream1, 0);
			sound_jombidead	= sound_pool.load(activity, R.raw.jombi_dead1, 0);
			sound_jombihit	= sound_pool.load(activity, R.raw.jombi_hit, 0);
			sound_bound		= sound_pool.load(activity, R.raw.bound3, 0);
			sound_gameover	= sound_pool.load(activity, R.raw.game_over, 0);
			sound_shootafter= sound_pool.load(activity, R.raw.shot_after, 0);
			sound_pointup	= sound_pool.load(activity, R.raw.result_pointup, 0);
			sound_success	= sound_pool.load(activity, R.raw.result_success, 0);
			sound_missionstart= sound_pool.load(activity, R.raw.mission_start, 0);
			sound_scream_man= sound_pool.load(activity, R.raw.scream_man, 0);
			sound_scream_woman= sound_pool.load(activity, R.raw.scream_woman, 0);
			sound_grassbreak= sound_pool.load(activity, R.raw.itemglassbreak, 0);
		}

		SetupOrgData	= UserInfo.getCachedSprite("sprite/1056_Setting.bspr");

		// Settings panel centered on the layer.
		setupOrg = new COrgSetup(SetupOrgData, width/2.f, height/2.f);
	}

	void	Release()
	{
	}

	void	SetStage(int nStage)
	{
		Calendar cal = Calendar.getInstance();
		cal.getTimeInMillis();

        // Init runs first so that InitSound finds sound_pool already built.
        Init();
        InitSound(nStage);

		// Stage indices 0 to 15 map to CStage1 to CStage16. Any other value leaves stage as it
		// was, possibly null.
		switch(nStage)
		{
		case 0:
			stage = new CStage1();
		    stage.Create();
			break;
		case 1:
			stage = new CStage2();
		        stage.Create();
			break;
		case 2:
			stage = new CStage3();
		        stage.Create();
			break;
		case 3:
			stage = new CStage4();
		        stage.Create();
			break;
		case 4:
			stage = new CStage5();
		        stage.Create();
			break;
		case 5:
			stage = new CStage6();
		        stage.Create();
			break;
		case 6:
			stage = new CStage7();
		        stage.Create();
			break;
		case 7:
			stage = new CStage8();
		        stage.Create();
			break;
		case 8:
			stage = new CStage9();
		        stage.Create();
			break;
		case 9:
			stage = new CStage10();
		        stage.Create();
			break;
		case 10:
			stage = new CStage11();
		        stage.Create();
			break;
		case 11:
			stage = new CStage12();
		        stage.Create();
			break;
		case 12:
			stage = new CStage13();
		        stage.Create();
			break;
		case 13:
			stage = new CStage14();
		        stage.Create();
			break;
		case 14:
			stage = new CStage15();
		        stage.Create();
			break;
		case 15:
			stage = new CStage16();
		        stage.Create();
			break;
		}

		// ResumeSound picks the music from this value.
		m_nStage = nStage;

		MissionTitleData = UserInfo.getCachedSprite("sprite/1411_Stage_title.bspr");
		m_missionTitle = new CMissionTitleEffect(MissionTitleData, width/2.f, height/2.f);
		m_missionTitle.SetStage(m_nStage);

        // Goes through the static instance, so m_gamelayer must be set before SetStage.
        m_gamelayer.schedule("FrameMoveStepedPreLoad", 0.1f);
        
        UserInfo.LogMemoryInfo();
	}

	void InitSound(int nStage)
	{
		Activity activity = CCDirector.sharedDirector().getActivity();

		// 배경음악 //////////////////////////////////////////////////
		if(sound_pool == null)
			sound_pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
		
		// Music cycles bgm1, bgm2, bgm3, bgm4, bgm_title with period 5 (stage 7 gives 7 % 5 = 2,
		// bgm3), except stage 15, which takes bgm4. A player is only created when m_mp is null, so
		// an existing one keeps its track. Nothing starts playback here; ResumeSound does, with
		// looping.
		switch(nStage)
		{
		case 0:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm1);
			break;
		case 1:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm2);
			break;
		case 2:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm3);
			break;
		case 3:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm4);
			break;
		case 4:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm_title);
			break;
		case 5:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm1);
			break;
		case 6:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm2);
			break;
		case 7:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm3);
			break;
		case 8:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm4);
			break;
		case 9:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm_title);
			break;
		case 10:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm1);
			break;
		case 11:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm2);
			break;
		case 12:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm3);
			break;
		case 13:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm4);
			break;
		case 14:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm_title);
			break;
		case 15:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm4);
			break;
		}
	}

	@Override
	public String toString() {
		return "GameLayer";
	}

	class	COneKillMarkEffect
		extends	CJunFontEffect
	{
		public COneKillMarkEffect(SpriteManager.STSpriteData data, float fX, float fY) {
			super(data, fX, fY);
		}

		@Override
		public boolean FrameMove(float fElapsedTime)
		{
			// Fires once, when the animation reaches frame 1: both white-out alphas start at 0.7,
			// and two callbacks run every 0.05 s.
			if(nFrameCount == 1)
			{
				layerThis.m_fOrgWhiteOutAlpha		= 0.7f;
				layerThis.m_fWhiteOutAlpha			= 0.7f;
				layerThis.schedule("KillWhiteOut", 0.05f);
				layerThis.schedule("FrameMoveWhiteOut", 0.05f);
			}
				
			return super.FrameMove(fElapsedTime);
		}
	}

	class	COutMarkEffect
		extends	CJunFontEffect
	{
		public COutMarkEffect(SpriteManager.STSpriteData data, float fX, float fY) {
			super(data, fX, fY);
		}
	}
   	
	@Override public synchronized void onBackPressed()
	{
		// Back does nothing until bInited; afterwards it shows dialog 0 and pauses the director.
		if(bInited)
		{
			CCDirector.sharedDirector().getActivity().showDialog (0);
		 	CCDirector.sharedDirector().pause();
		}
	}
	
    public synchronized void GoMenu()
    {
    	schedule	("FrameMoveGoMenu");
    }

	@Override
    public synchronized void onEnter ()
    {
		 super.onEnter ();
    }

	@Override
    public synchronized void onExit ()
    {    	
		 super.onExit ();
    }

	/**
	 * Players are released and nulled so that Init, InitSound and ResumeSound create fresh ones on
	 * return.
	 */
	@Override
	synchronized public void onSaveInstanceState(Bundle outState) {
		outState.putString("layerName", "GameLayer");
		
		if(m_mp!=null)
		{
			m_mp.stop();
			m_mp.release();
			m_mp = null;
		}

		if(sound_pool!=null)
		{
			sound_pool.release();
			sound_pool = null;
		}
		
		// RestoreSavedInstanceState reschedules all of these, FrameMoveMissionTitle only while the
		// title shows (mode 4).
		unschedule("FrameMoveWind");
		unschedule("FrameMoveJombieE_Boss");
		unschedule("FrameMoveClearCheck");
		unschedule("FrameMove");
		unschedule("FrameMove10");
		unschedule("FrameMove8");
		unschedule("FrameMoveMissionTitle");

		// Read by RestoreSavedInstanceState, which resumes the loops only once per save.
		m_bSavedInstanceState = true;
		
		super.onSaveInstanceState(outState);
	}

	@Override
	synchronized public void RestoreSavedInstanceState(Bundle inState) {

		if(m_bSavedInstanceState)
		{
			ResumeSound();
			// Intervals are in seconds; FrameMove has none and runs every frame.
			schedule("FrameMoveWind", 10.f);
			schedule("FrameMoveJombieE_Boss", 0.05f);
			schedule("FrameMoveClearCheck", 2.f);
			schedule("FrameMove");
			schedule("FrameMove10", 0.1f);
			schedule("FrameMove8", 0.15f);
			if (nSceneMode == 4) schedule("FrameMoveMissionTitle", 0.1f);
			m_bSavedInstanceState = false;
		}
	}

	/**
	 * After onSaveInstanceState both sound_pool and m_mp are null, so InitSound rebuilds them and
	 * every id is reloaded: ids from the released pool no longer play.
	 */
	public void ResumeSound()
	{
		Activity activity = CCDirector.sharedDirector().getActivity();

		InitSound(m_nStage);
		
		sound_shoot[3] = sound_pool.load(CCDirector.sharedDirector().getActivity(), R.raw.shoot4, 0);
		
		sound_reload	= sound_pool.load(activity, R.raw.reload1, 0);
		sound_jombiscream= sound_pool.load(activity, R.raw.jombi_scream1, 0);
		sound_jombidead	= sound_pool.load(activity, R.raw.jombi_dead1, 0);
		sound_jombihit	= sound_pool.load(activity, R.raw.jombi_hit, 0);
		sound_bound		= sound_pool.load(activity, R.raw.bound3, 0);
		sound_gameover	= sound_pool.load(activity, R.raw.game_over, 0);
		sound_shootafter= sound_pool.load(activity, R.raw.shot_after, 0);
		sound_pointup	= sound_pool.load(activity, R.raw.result_pointup, 0);
		sound_success	= sound_pool.load(activity, R.raw.result_success, 0);
		sound_missionstart= sound_pool.load(activity, R.raw.mission_start, 0);
		sound_scream_man= sound_pool.load(activity, R.raw.scream_man, 0);
		sound_scream_woman= sound_pool.load(activity, R.raw.scream_woman, 0);
		sound_grassbreak= sound_pool.load(activity, R.raw.itemglassbreak, 0);
		sound_exp		= sound_pool.load(activity, R.raw.drum_exp, 0);

		if(m_mp != null)
		{
			m_mp.setLooping(true);
			m_mp.start();
		}
    }

    
    @Override
    public void visit(GL10 gl)
	{
    	// Mode 0 is the loading state and draws nothing. Every nonzero mode redraws the whole
    	// frame, starting with a clear.
    	if(nSceneMode != 0)
    	{
    		ArrayList<CJunObject> arraySortedObjects = new ArrayList<CJunObject>();
    		
    		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
	        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_STENCIL_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	        
            //Background Layer  -2
            //--------------------
            if(m_BG!=null)
            	m_BG.visit(gl, 1.0f, 1.0f);
            
            //그려야 할 순서를 결정기 위해 Vector객체를 정렬한다.
            // Order : -3
            //----------
            
            for (Integer i = 0, n = listTrap.size(); i < n; i++) 
    			if (listTrap.get(i) != null)
    				listTrap.get(i).visit(gl,1 ); 
            
    		//Sorted objects       : -1
            //-----------------------------------------------------------------
            
            for(Integer i=0,n=listItem.size(); i < n; i++)
            	if(listItem.get(i) != null)
            		arraySortedObjects.add(listItem.get(i));
            
            for(Integer i=0,n=listPerson.size(); i < n; i++)
            	if(listPerson.get(i) != null)
            		arraySortedObjects.add(listPerson.get(i));
            
            for(Integer i=0,n=listLight.size(); i < n; i++)
            	if(listLight.get(i) != null)
            		arraySortedObjects.add(listLight.get(i));
            
            for(Integer i=0,n=listClockBomb.size(); i < n; i++)
            	if(listClockBomb.get(i) != null)
            		arraySortedObjects.add(listClockBomb.get(i));        
            
            if(crashedLight != null)
            	arraySortedObjects.add(crashedLight);    

            for(Integer i=0,n=listJombieA.size(); i < n; i++)
            	if(listJombieA.get(i) != null)
            		arraySortedObjects.add(listJombieA.get(i));

            for(Integer i=0,n=listJombieB.size(); i < n; i++)
            	if(listJombieB.get(i) != null)
            		arraySortedObjects.add(listJombieB.get(i));
            
            
            for(Integer i=0,n=listJombieC.size(); i < n; i++)
            	if(listJombieC.get(i) != null)
            		arraySortedObjects.add(listJombieC.get(i));
            
            
            for(Integer i=0,n=listJombieD.size(); i < n; i++)
            	if(listJombieD.get(i) != null)
            		arraySortedObjects.add(listJombieD.get(i));
            for(Integer i=0,n=listJombieD_Boss20.size(); i < n; i++)
            	if(listJombieD_Boss20.get(i) != null)
            		arraySortedObjects.add(listJombieD_Boss20.get(i));
            
            for(Integer i=0,n=listJombieE.size(); i < n; i++)
            	if(listJombieE.get(i) != null)
            		arraySortedObjects.add(listJombieE.get(i));
            
            for(Integer i=0,n=listJombieE_Boss22.size(); i < n; i++)
            	if(listJombieE_Boss22.get(i) != null)
            		arraySortedObjects.add(listJombieE_Boss22.get(i));
            
            for(Integer i=0,n=listBossA_Boss24.size(); i < n; i++)
            	if(listBossA_Boss24.get(i) != null)
            		arraySortedObjects.add(listBossA_Boss24.get(i));
            
            for(Integer i=0,n=listBossB_Boss25.size(); i < n; i++)
            	if(listBossB_Boss25.get(i) != null)
            		arraySortedObjects.add(listBossB_Boss25.get(i));
            
            for(Integer i=0,n=listFailedTrap.size(); i < n; i++)
            	if(listFailedTrap.get(i) != null)
            		arraySortedObjects.add(listFailedTrap.get(i));
            
            for(Integer i=0,n=listJombieE_Boss.size(); i < n; i++)
            	if(listJombieE_Boss.get(i) != null)
            		arraySortedObjects.add(listJombieE_Boss.get(i));
            
            for(Integer i=0,n=listJombieF.size(); i < n; i++)
            	if(listJombieF.get(i) != null)
            		arraySortedObjects.add(listJombieF.get(i));
            for(Integer i=0,n=listJombieG.size(); i < n; i++)
            	if(listJombieG.get(i) != null)
            		arraySortedObjects.add(listJombieG.get(i));
            
            for(Integer i=0,n=listJombieI.size(); i < n; i++)
            	if(listJombieI.get(i) != null)
            		arraySortedObjects.add(listJombieI.get(i));
            
            for(Integer i=0,n=listJombieJ.size(); i < n; i++)
            	if(listJombieJ.get(i) != null)
            		arraySortedObjects.add(listJombieJ.get(i));
            
            for(Integer i=0,n=listJombieK.size(); i < n; i++)
            	if(listJombieK.get(i) != null)
            		arraySortedObjects.add(listJombieK.get(i));
            
            for(Integer i=0,n=listJombieH.size(); i < n; i++)
            	if(listJombieH.get(i) != null)
            		arraySortedObjects.add(listJombieH.get(i));
            
            for(Integer i=0,n=listJombieL.size(); i < n; i++)
            	if(listJombieL.get(i) != null)
            		arraySortedObjects.add(listJombieL.get(i));
            
            for(Integer i=0,n=listJombieM.size(); i < n; i++)
            	if(listJombieM.get(i) != null)
            		arraySortedObjects.add(listJombieM.get(i));
            
            for(Integer i=0,n=listJombieN.size(); i < n; i++)
            	if(listJombieN.get(i) != null)
            		arraySortedObjects.add(listJombieN.get(i));
            
            for(Integer i=0,n=listJombieO.size(); i < n; i++)
            	if(listJombieO.get(i) != null)
            		arraySortedObjects.add(listJombieO.get(i));
            
        
          
            //Wall                                                     :  0
            //---------------------------------------------------
            for(Integer i=0,n=listWall.size(); i < n; i++)
            	if(listWall.get(i) != null)
            		arraySortedObjects.add(listWall.get(i));
            
            // Exchange pass over every (i, j) pair that swaps when slot j holds a larger m_fPosZ
            // than slot i. The draw order below follows this result, not the order the lists were
            // gathered in, so a new object type only needs to be added to the array above.
            if(arraySortedObjects.size() > 1)
    		{
    			for(int i=1, n=arraySortedObjects.size() ; i<n ; i++)
    			{
    				for(int j=0, nn=arraySortedObjects.size()-1 ; j<nn ; j++)
    				{
    					CJunObject src = arraySortedObjects.get(j);
    					CJunObject dest = arraySortedObjects.get(i);
    					
    					if(src.m_fPosZ > dest.m_fPosZ)
    					{
                        	arraySortedObjects.set(j, dest);
                        	arraySortedObjects.set(i, src);
    					}
    				}
    			}
    		}
            for(Integer i=0,n=arraySortedObjects.size(); i < n; i++)
            {
            	arraySortedObjects.get(i).visit(gl, 1.0f);
            }
           
            for (Integer i = 0, n = listTargetMark.size(); i < n; i++) 
    			 listTargetMark.get(i).visit(gl); 
    
            for (Integer i = 0, n = listHelp.size(); i < n; i++)  
    			 listHelp.get(i).visit(gl,1 );     
            
            // The night filter is drawn over the world, target marks and help effects, but under
            // the aim, character, HUD and wind sprite that are drawn after it.
            if(fNightOpacity > 0)
   			{
   				m_NightFillter.setOpacity((int)(fNightOpacity*255.0f));
   				m_NightFillter.visit(gl);
   			}
            
            aimLayer.visit(gl);
            
    		 
    		 
    		 character.visit(gl);
     		
    		
    		super.visit(gl);
    		                   
    		
            magazine.visit(gl);
          
                    
            // Refreshed every frame from the equipped bullet slot, so nEquipedBullet must be a
            // valid index into listHaveBullets.
            lblaReloadCount.setString(UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity+"");

            lblaReloadCount.visit(gl);   
            
            for (Integer i = 0, n = listReload.size(); i < n; i++) 
    			listReload.get(i).visit(gl, 1.0f );


            //Wind Direction
       	 	//--------------------
       	 	windSprite[m_nWindDirection+5].visit(gl);
            
       	 	m_attain.visit(gl);
       	 	
       	 	// Repositioned each frame from the layer size; for example, 800x480 places it at (400,
       	 	// 120).
       	 	setupOrg.SetPosition(width/2.0f ,height/4.0f);
   	     	setupOrg.visit(gl, 1.0f);

            // White-out covers everything drawn so far. Only the result, failed and mission-title
            // overlays below are drawn on top of it; an alpha of 1.0 gives opacity 255.
            if(m_fWhiteOutAlpha>0)
    		{
    			m_Fillter.setOpacity((int)(m_fWhiteOutAlpha*255.0f));
    			m_Fillter.visit(gl);
    		}
	
        
            
            // Modes 2 and 3 draw the game-over filter before their panel, so the panel is drawn
            // over the filter. Mode 4 draws the mission title with no filter.
            if(nSceneMode == 2)
            {
            	m_GameOverFillter.visit(gl);
            
            	m_result.visit(gl,1.0f);

            
            }
            if(nSceneMode == 3)
            {
            	m_GameOverFillter.visit(gl);
            
            	m_failed.visit(gl,2.0f);

            
            }
            if(nSceneMode == 4)
			{
				m_missionTitle.visit(gl,2.0f);
				
			}
    	}
    	else
    	{
    		// Preload step runs once per visit while no scene is active
    		if(!bVisited)
    		{
    			// This pairs with FrameMoveStepedPreLoad: it runs one load step only after
    			// bVisited is set here and then clears it, so each load step waits for a frame
    			// that has called PreVisit with a GL context.
    			stage.PreVisit(gl);
    			bVisited = true;
    		}
    	}
    }
    
    
    /**
     * Each spawn callback removes its own schedule and re-adds it with the current fCreateTimes
     * value, so the interval can change between spawns. If creater is null or the time is under
     * 1.0, the callback stays unscheduled and that spawn slot stops until it is scheduled again
     * elsewhere.
     */
    public synchronized void CreateJombie1(float fElapsedTime)
    {
    	unschedule(UserInfo.strCreateNames[0]);
    	
    	
    	if(creater!=null && creater.fCreateTimes[0] >= 1.0f)
		{
    		creater.CreateMonster(0);
    		schedule(UserInfo.strCreateNames[0], creater.fCreateTimes[0]);
		}
    }
    
    public synchronized void CreateJombie2(float fElapsedTime)
    {
    	unschedule(UserInfo.strCreateNames[1]);
    	
    	if(creater!=null && creater.fCreateTimes[1] >= 1.0f)
		{
    		creater.CreateMonster(1);
    		
    		schedule(UserInfo.strCreateNames[1], creater.fCreateTimes[1]);
		}
    }
    
    public synchronized void CreateJombie3(float fElapsedTime)
    {
    	
        unschedule(UserInfo.strCreateNames[2]);
        if(creater!=null && creater.fCreateTimes[2] >= 1.0f)
		{
    		creater.CreateMonster(2);
    		schedule(UserInfo.strCreateNames[2], creater.fCreateTimes[2]);
		}
    }
    
    public synchronized void CreateJombie4(float fElapsedTime)
    {
    	unschedule(UserInfo.strCreateNames[3]);
    	if(creater!=null &&  creater.fCreateTimes[3] >= 1.0f)
		{
    		creater.CreateMonster(3);
    		schedule(UserInfo.strCreateNames[3], creater.fCreateTimes[3]);
		}
    }
    
    public synchronized void CreateJombie5(float fElapsedTime)
    {
    	unschedule(UserInfo.strCreateNames[4]);
    	
    	if(creater!=null &&  creater.fCreateTimes[4] >= 1.0f)
		{
    		creater.CreateMonster(4);
    		schedule(UserInfo.strCreateNames[4], creater.fCreateTimes[4]);
		}
    }
    
    public synchronized void CreateJombie6(float fElapsedTime)
    {
    	unschedule(UserInfo.strCreateNames[5]);
    	if(creater!=null && creater.fCreateTimes[5] >= 1.0f)
		{
    		creater.CreateMonster(5);
    		schedule(UserInfo.strCreateNames[5], creater.fCreateTimes[5]);
		}
    }
    
    public synchronized void CreateJombie7(float fElapsedTime)
    {
    	unschedule(UserInfo.strCreateNames[6]);
    	if(creater!=null && creater.fCreateTimes[6] >= 1.0f)
		{
    		creater.CreateMonster(6);
    		schedule(UserInfo.strCreateNames[6], creater.fCreateTimes[6]);
		}
    }
    
    public synchronized void CreateJombie8(float fElapsedTime)
    {
    	unschedule(UserInfo.strCreateNames[7]);
    	if(creater!=null && creater.fCreateTimes[7] >= 1.0f)
		{
    		creater.CreateMonster(7);
    		schedule(UserInfo.strCreateNames[7], creater.fCreateTimes[7]);
		}
    }
    
    public void CreateBullet(float fElapsedTime)
	{	
		unschedule("CreateBullet");
	}
    
	/**
	 * Stepped loading. The first pass loads the character sprite data and builds the character.
	 * Later passes each call stage.StepedPreLoad until it returns true. At that point KillPreLoad
	 * is scheduled, this callback unschedules itself, and the activity's loading handler is sent a
	 * message. A pass does nothing while bVisited is false.
	 */
	public void FrameMoveStepedPreLoad(float fElapsedTime)
	{
    	if(bVisited)
    	{
    		UserInfo.LogMemoryInfo();
    		
    		if(CharSpriteData == null)
    		{
    			CharSpriteData = UserInfo.getCachedSprite("sprite/1201_character_a.bspr");
                // Character placement is relative to the layer size; for example, 800x480 gives
                // (80, 20.4).
                character = new CCharacter(width*0.1f,height*0.0425f);
                
                character.Init(width*0.1f, height*0.0425f);
    		}
    		else
    		{
    			if(stage.StepedPreLoad()==true)
    	    	{
    	    		Calendar cal = Calendar.getInstance();
    	    		long fLastTime = cal.getTimeInMillis();
    	    		long fCurrTime = cal.getTimeInMillis();
    	    		long fEscapeTime = fCurrTime - fLastTime;
    	    		float fRestTime = 0.0f;
    	    		
    	    		
    	    		if(fEscapeTime >= 1.0f)
    	    		{
    	    			fRestTime = 0.1f;
    	    		}
    	    		else
    	    		{
    	    			fRestTime = 1.0f - fEscapeTime;
    	    		}
    	    		
    	    		m_gamelayer.schedule("KillPreLoad", fRestTime);
    	    		
    	    		unschedule("FrameMoveStepedPreLoad");
	    			ZombieVSSniperActivity activity = (ZombieVSSniperActivity)CCDirector.sharedDirector().getActivity();
					activity.m_LoadingCompliteHandler.sendMessage(activity.m_LoadingCompliteHandler.obtainMessage());
    	    		
    			}
    		}
    		 
    		UserInfo.LogMemoryInfo();
    		
    		bVisited = false;
    	}
	}
	
	
		
    public void FrameMoveFontEffect(float fElapsedTime)
    {
    	// Effects, night fading and the other FrameMove callbacks below advance only in mode 1, so
    	// they freeze while a result, failure or title is shown.
    	if(nSceneMode != 1)
			return;
    	
    	if(bNightMode==true)
    	{
    		// Night fades in or out by the frame's elapsed time and is capped at 0.7, so full
    		// night reaches about 0.7 after 0.7 s. In visit, 0.7 * 255 is cast to an opacity of
    		// 178.
    		fNightOpacity+=fElapsedTime;
    		if(fNightOpacity >= 0.7f)
    			fNightOpacity = 0.7f;
    	}
    	else
    	{
    		fNightOpacity-=fElapsedTime;
    		if(fNightOpacity <= 0.0f)
    			fNightOpacity = 0.0f;
    		
    	}
	
    	// Expired effects are collected first and removed afterwards, because each loop caps n at
    	// the list size before it starts. Each one goes back to its own memory manager before
    	// leaving its list, so an effect must be released to the manager it came from.
    	List<CJunFontEffect> listDel = new LinkedList<CJunFontEffect>();    	
    	for (Integer i = 0, n = listOneKill.size(); i < n; i++)
    	{
    		if(listOneKill.get(i).FrameMove(fElapsedTime)==false)
    			listDel.add(listOneKill.get(i));
    	}

    	for (Integer i = 0, n = listDel.size(); i < n; i++) 
    	{
    		dmOneKill.ReleaseData(listDel.get(i));
    		listOneKill.remove(listDel.get(i));
    	}
    	listDel.clear();

    	for (Integer i = 0, n = listGood.size(); i < n; i++)
    	{
    		if(listGood.get(i).FrameMove(fElapsedTime)==false)
    			listDel.add(listGood.get(i));
    	}

    	for (Integer i = 0, n = listDel.size(); i < n; i++) 
    	{
    		dmGood.ReleaseData(listDel.get(i));
    		listGood.remove(listDel.get(i));
    	}
    	listDel.clear();
    	
    	for (Integer i = 0, n = listMiss.size(); i < n; i++)
    	{
    		if(listMiss.get(i).FrameMove(fElapsedTime)==false)
    			listDel.add(listMiss.get(i));
    	}

    	for (Integer i = 0, n = listDel.size(); i < n; i++) 
    	{
    		dmMiss.ReleaseData(listDel.get(i));
    		listMiss.remove(listDel.get(i));
    	}
    	listDel.clear();
    	

    	for (Integer i = 0, n = listComboB.size(); i < n; i++)
    	{
    		if(listComboB.get(i).FrameMove(fElapsedTime)==false)
    			listDel.add(listComboB.get(i));
    	}

    	for (Integer i = 0, n = listDel.size(); i < n; i++) 
    	{
    		dmComboB.ReleaseData(listDel.get(i));
    		listComboB.remove(listDel.get(i));
    	}
    	listDel.clear();
    	 
    	for (Integer i = 0, n = listCombo.size(); i < n; i++)
    	{
    		if(listCombo.get(i).FrameMove(fElapsedTime)==false)
    			listDel.add(listCombo.get(i));
    	}

    	for (Integer i = 0, n = listDel.size(); i < n; i++) 
    	{
    		dmCombo.ReleaseData(listDel.get(i));
    		listCombo.remove(listDel.get(i));
    	}
    	listDel.clear();
    	
    	for (Integer i = 0, n = listReload.size(); i < n; i++)
    	{
    		if(listReload.get(i).FrameMove(fElapsedTime)==false)
    			listDel.add(listReload.get(i));
    	}

    	for (Integer i = 0, n = listDel.size(); i < n; i++) 
    	{
    		dmReload.ReleaseData(listDel.get(i));
    		listReload.remove(listDel.get(i));
    	}
    	listDel.clear();
    	
    	for (Integer i = 0, n = listHelp.size(); i < n; i++)
    	{
    		if(listHelp.get(i).FrameMove(fElapsedTime)==false)
    			listDel.add(listHelp.get(i));
    	}

    	for (Integer i = 0, n = listDel.size(); i < n; i++) 
    	{
    		dmHelp.ReleaseData(listDel.get(i));
    		listHelp.remove(listDel.get(i));
    	}
    	listDel.clear();
    	 
    	for (Integer i = 0, n = listOut.size(); i < n; i++)
    	{
    		if(listOut.get(i).FrameMove(fElapsedTime)==false)
    		{
    			listDel.add(listOut.get(i));
    		}
    	}

    	for (Integer i = 0, n = listDel.size(); i < n; i++) 
    	{
    		dmOut.ReleaseData(listDel.get(i));
    		listOut.remove(listDel.get(i));
    	}
    	listDel.clear();
    }
    
    public void FrameMoveJombieMiss(float fElapsedTime)
    {
    	if(nSceneMode != 1)
			return;
    	
    	// Same collect-then-remove pattern as the font effects. These entries are not returned to
    	// any memory manager.
    	List<CJombieMiss> listDel = new LinkedList<CJombieMiss>();

    	for (Integer i = 0, n = listJombieMiss.size(); i < n; i++)
    	{
    		if(listJombieMiss.get(i).FrameMove(fElapsedTime)==false)
			{
    			listDel.add(listJombieMiss.get(i));
			}
    	}

    	for (Integer i = 0, n = listDel.size(); i < n; i++) 
    	{
    		listJombieMiss.remove(listDel.get(i));
    	}
    	listDel.clear();
    }
    
    
    public void FrameMovePerson(float fElapsedTime)
    {
    	if(nSceneMode != 1)
			return;
    	
	
    	// n is read once, so persons added during this pass are first updated on the next tick.
    	for (int i=0, n = listPerson.size(); i < n; i++)
    	{
    		listPerson.get(i).FrameMove(fElapsedTime);
    	}
    	
    	
    }

    /**
     * Advances every CJombieE_Boss by one frame and drops those whose FrameMove returns false.
     * Each list-walking FrameMove method below follows this same two-pass pattern, and none of
     * them does anything unless nSceneMode is 1.
     */
    public void    FrameMoveJombieE_Boss(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieE_Boss> listDel=new LinkedList<CJombieE_Boss>();
	  // n is read once before the pass. Removing inside this loop would shift later elements under
	  // the index and skip them. Anything appended to the list during the pass waits for the next
	  // call.
	  int i=0,n=listJombieE_Boss.size();
	  for (;i<n;i++)
	      {
	      CJombieE_Boss jombie=listJombieE_Boss.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  // Removal starts only after every object has moved, so each object in the list gets exactly
	  // one FrameMove per call.
	  for (i=0,n=listDel.size();i<n;i++)
	       {
			   // The finished object is handed to the memory manager paired with this list before
			   // it leaves the list. Every manager-backed list below keeps the same pairing and
			   // order.
			   dmJombieE_Boss.ReleaseData(listDel.get(i));
	         listJombieE_Boss.remove(listDel.get(i));
	       }
	  listDel.clear();
	  }//endif
	}
    public void    FrameMoveJombieE_Boss22(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieE_Boss22> listDel=new LinkedList<CJombieE_Boss22>();
	  int i=0,n=listJombieE_Boss22.size();
	  for (;i<n;i++)
	      {
	      CJombieE_Boss22 jombie=listJombieE_Boss22.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	       {
			   dmJombieE_Boss22.ReleaseData(listDel.get(i));
	         listJombieE_Boss22.remove(listDel.get(i));
	       }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveBossA_Boss24(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CBossA_Boss24> listDel=new LinkedList<CBossA_Boss24>();
	  int i=0,n=listBossA_Boss24.size();
	  for (;i<n;i++)
	      {
	      CBossA_Boss24 jombie=listBossA_Boss24.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	       {
			   	dmBossA_Boss24.ReleaseData(listDel.get(i));
                listBossA_Boss24.remove(listDel.get(i));
	       }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveBossB_Boss25(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CBossB_Boss25> listDel=new LinkedList<CBossB_Boss25>();
	  int i=0,n=listBossB_Boss25.size();
	  for (;i<n;i++)
	      {
		  CBossB_Boss25 jombie=listBossB_Boss25.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	       {
			   dmBossB_Boss25.ReleaseData(listDel.get(i));
	         listBossB_Boss25.remove(listDel.get(i));
	       }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieA(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieA> listDel=new LinkedList<CJombieA>();
	  int i=0,n=listJombieA.size();
	  for (;i<n;i++)
	      {
	      CJombieA jombie=listJombieA.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	       {
			   dmJombieA.ReleaseData(listDel.get(i));
	         listJombieA.remove(listDel.get(i));
	       }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieD_Boss20(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieD_Boss20> listDel=new LinkedList<CJombieD_Boss20>();
	  int i=0,n=listJombieD_Boss20.size();
	  for (;i<n;i++)
	      {
	      CJombieD_Boss20 jombie=listJombieD_Boss20.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	       {
			   dmJombieD_Boss20.ReleaseData(listDel.get(i));
	         listJombieD_Boss20.remove(listDel.get(i));
	       }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieD(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieD> listDel=new LinkedList<CJombieD>();
	  int i=0,n=listJombieD.size();
	  for (;i<n;i++)
	      {
	      CJombieD jombie=listJombieD.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	       {
			   dmJombieD.ReleaseData(listDel.get(i));
	         listJombieD.remove(listDel.get(i));
	       }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieH(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieH> listDel=new LinkedList<CJombieH>();
	  int i=0,n=listJombieH.size();
	  for (;i<n;i++)
	      {
	      CJombieH jombie=listJombieH.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	       {
			   dmJombieH.ReleaseData(listDel.get(i));
	         listJombieH.remove(listDel.get(i));
	       }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieG(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieG> listDel=new LinkedList<CJombieG>();
	  int i=0,n=listJombieG.size();
	  for (;i<n;i++)
	      {
	      CJombieG jombie=listJombieG.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieG.ReleaseData(listDel.get(i));
	         listJombieG.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieE(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieE> listDel=new LinkedList<CJombieE>();
	  int i=0,n=listJombieE.size();
	  for (;i<n;i++)
	      {
	      CJombieE jombie=listJombieE.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieE.ReleaseData(listDel.get(i));
	        listJombieE.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieF(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieF> listDel=new LinkedList<CJombieF>();
	  int i=0,n=listJombieF.size();
	  for (;i<n;i++)
	      {
	      CJombieF jombie=listJombieF.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieF.ReleaseData(listDel.get(i));
	        listJombieF.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieI(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieI> listDel=new LinkedList<CJombieI>();
	  int i=0,n=listJombieI.size();
	  for (;i<n;i++)
	      {
	      CJombieI jombie=listJombieI.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieI.ReleaseData(listDel.get(i));
	        listJombieI.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieC(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieC> listDel=new LinkedList<CJombieC>();
	  int i=0,n=listJombieC.size();
	  for (;i<n;i++)
	      {
	      CJombieC jombie=listJombieC.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieC.ReleaseData(listDel.get(i));
	        listJombieC.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieB(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieB> listDel=new LinkedList<CJombieB>();
	  int i=0,n=listJombieB.size();
	  for (;i<n;i++)
	      {
	      CJombieB jombie=listJombieB.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieB.ReleaseData(listDel.get(i));
	        listJombieB.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieN(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieN> listDel=new LinkedList<CJombieN>();
	  int i=0,n=listJombieN.size();
	  for (;i<n;i++)
	      {
	      CJombieN jombie=listJombieN.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieN.ReleaseData(listDel.get(i));
	        listJombieN.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieO(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieO> listDel=new LinkedList<CJombieO>();
	  int i=0,n=listJombieO.size();
	  for (;i<n;i++)
	      {
	      CJombieO jombie=listJombieO.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieO.ReleaseData(listDel.get(i));
	        listJombieO.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieJ(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieJ> listDel=new LinkedList<CJombieJ>();
	  int i=0,n=listJombieJ.size();
	  for (;i<n;i++)
	      {
	      CJombieJ jombie=listJombieJ.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieJ.ReleaseData(listDel.get(i));
			  listJombieJ.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieK(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieK> listDel=new LinkedList<CJombieK>();
	  int i=0,n=listJombieK.size();
	  for (;i<n;i++)
	      {
	      CJombieK jombie=listJombieK.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieK.ReleaseData(listDel.get(i));
			  listJombieK.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieL(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieL> listDel=new LinkedList<CJombieL>();

	  int i=0,n=listJombieL.size();
	  for (;i<n;i++)
	      {
	      CJombieL jombie=listJombieL.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			 dmJombieL.ReleaseData(listDel.get(i));
			 listJombieL.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieM(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieM> listDel=new LinkedList<CJombieM>();
	  int i=0,n=listJombieM.size();
	  for (;i<n;i++)
	      {
	      CJombieM jombie=listJombieM.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieM.ReleaseData(listDel.get(i));
			  listJombieM.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

	public void    FrameMoveJombieHit(float fElapsedTime)
	{
		if (nSceneMode==1)
		{
			List<CJombieHit> listDel=new LinkedList<CJombieHit>();

			// i is an Integer here. listDel.get(i) unboxes it as an index, but remove is given the
			// element itself, so removal goes by equals and takes the first match. Passing i
			// straight to remove would select remove(Object) and search the list for the Integer.
			Integer i=0,n=listJombieHit.size();
			for (;i<n;i++)
			{
				if (!listJombieHit.get(i).FrameMove(fElapsedTime))
				{
					listDel.add(listJombieHit.get(i));
				}
			}

			i=0;n=listDel.size();
			for (;i<n;i++)
			{
				listJombieHit.remove(listDel.get(i));
			}
			listDel.clear();
		}
	}


	public void    FrameMoveBottleCrash(float fElapsedTime)
	{
		if (nSceneMode==1)
		{
			List<CBottleCrashEffect> listDel=new LinkedList<CBottleCrashEffect>();

			Integer i=0,n=listBottleCrash.size();
			for (;i<n;i++)
			{
				if (!listBottleCrash.get(i).FrameMove(fElapsedTime))
				{
					listDel.add(listBottleCrash.get(i));
				}
			}

			i=0;n=listDel.size();
			for (;i<n;i++)
			{
				listBottleCrash.remove(listDel.get(i));
			}
			listDel.clear();
		}
	}

    public void    FrameMoveItem(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
		  List<CBottleItem> listDel=new LinkedList<CBottleItem>();
	  		Integer i=0,n=listItem.size();
	  		for (;i<n;i++)
	      		{
	      		CBottleItem item=listItem.get(i);
	      		if (!item.FrameMove(fElapsedTime))
					  {
					  listDel.add(item);
					  }
	      		}
	  	for (i=0,n=listDel.size();i<n;i++)
	       		{
				listItem.remove(listDel.get(i));
	       		}
		  listDel.clear();
	  }//endif
	}

    public void    FrameMoveTrap(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
		  List<CTrap> listDel=new LinkedList<CTrap>();
	  		Integer i=0,n=listTrap.size();
	  		for (;i<n;i++)
	      		{
	      		CTrap trap=listTrap.get(i);
	      		if (!trap.FrameMove(fElapsedTime))
					  {
					  listDel.add(trap);
					  }
	      		}
	  	for (i=0,n=listDel.size();i<n;i++)
	       		{
				listTrap.remove(listDel.get(i));
	       		}
		  listDel.clear();
	  }//endif
	}


    public void    FrameMoveFailedTrap(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
		  List<CFailedTrap> listDel=new LinkedList<CFailedTrap>();
	  		Integer i=0,n=listFailedTrap.size();
	  		for (;i<n;i++)
	      		{
	      		CFailedTrap trap=listFailedTrap.get(i);
	      		if (!trap.FrameMove(fElapsedTime))
					  {
					  listDel.add(trap);
					  }
	      		}
	  	for (i=0,n=listDel.size();i<n;i++)
	       		{
				listFailedTrap.remove(listDel.get(i));
	       		}
		  listDel.clear();
	  }//endif
	}


    public void    FrameMoveClockBomb(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
		  List<CClockBomb> listDel=new LinkedList<CClockBomb>();
	  		Integer i=0,n=listClockBomb.size();
	  		for (;i<n;i++)
	      		{
	      		CClockBomb bomb=listClockBomb.get(i);
	      		if (!bomb.FrameMove(fElapsedTime))
					  {
					  listDel.add(bomb);
					  }
	      		}
	  	for (i=0,n=listDel.size();i<n;i++)
	       		{
				listClockBomb.remove(listDel.get(i));
	       		}
		  listDel.clear();
	  }//endif
	}
   
    /**
     * Target marks are advanced but never removed here, and the FrameMove result is ignored.
     */
    public void    FrameMoveTargetAni(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
		  if (nSceneMode==1)
		      {
		      int i=0,n=listTargetMark.size();
		      for (;i<n;i++)
		      	      {
		      	      listTargetMark.get(i).FrameMove(fElapsedTime);
		      	      }
			  }//endif
	  }//endif
	}


    public void    FrameMoveWind(float fElapsedTime)
	{
		if (nSceneMode==1)
	  	{
		  // stage starts as null and is dereferenced here without a check, so it must be assigned
		  // before nSceneMode becomes 1.
		  if (stage.state!=null)
		  {
			  // Only the first stage node sets the wind, so listStageNodes must hold at least one
			  // node or get(0) throws.
			  int nWind=stage.state.listStageNodes.get(0).m_nWind;
			  // Picks a whole number from -nWind to nWind, each equally likely. With nWind=3,
			  // Math.random()*7 lies in [0,7), the cast truncates it to 0..6, and subtracting 3
			  // gives -3..3; nWind=0 always gives 0. A new value is drawn on every call while
			  // nSceneMode is 1.
			  m_nWindDirection=(int)((Math.random()*(nWind*2+1)))-nWind;
		  }
	  	}
	}
    
    public void    FrameMoveScope(float fElapsedTime)
	{
	if (nSceneMode==1)
       {
       // The scope pans only while zoomed out. While zoomed in, vecMove has no effect here.
       if (!aimLayer.bZoomIn)
           {
           // Offsets shorter than 0.001 count as no movement, so setPosition is skipped.
           if (CJunMath.getJunVec2Length(vecMove)>0.001f)
               {
               CGPoint vtOrg=aimLayer.getPosition();
               // The offset is added once per call and is not scaled by fElapsedTime.
               aimLayer.setPosition(vtOrg.x+vecMove.x,vtOrg.y+vecMove.y);
               }//endif
           }//endif
      }//endif
	}

    public void    FrameMoveScopeA(float fElapsedTime)
    {
        if (nSceneMode==1)
        {
            // The crosshair animation advances only while zoomed in.
            if (aimLayer.bZoomIn)
            {
                aimLayer.sprAimCrossA.FrameMove(fElapsedTime);
            }//endif
        }//endif
    }

    public void    FrameMoveScopeDelay(float fElapsedTime)
    {
        if (nSceneMode==1)
        {
            // The delay sprite advances in both zoom states, unlike the crosshair above.
            aimLayer.sprDelay.FrameMove(fElapsedTime);
        }//endif
    }

    public void    FrameMoveBullet(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CGameLayerBullet> listDel=new LinkedList<CGameLayerBullet>();

	  Integer i=0,n=listBullet.size();
	  for (;i<n;i++)
	      {
	      if (!listBullet.get(i).FrameMove(fElapsedTime))
	          {
	          listDel.add(listBullet.get(i));
	          }
	      }

	  i=0;n=listDel.size();
	  for (;i<n;i++)
	       {
	       listBullet.remove(listDel.get(i));
             listBullet.size();
	       }
	  listDel.clear();
	  }//endif
	}


    public void    FrameMoveCharacter(float fElapsedTime)
	{
		if (nSceneMode==1)
	      {
		  	// character is not null-checked, so it must be set before nSceneMode becomes 1.
		  	character.FrameMove(fElapsedTime);
		  }
	}

    public void    FrameMoveBreath(float fElapsedTime)
	{
        if (nSceneMode==1)
        {
            // While the breath is held, BreathDown spends it. Once BreathDown returns false, the
            // hold is dropped here, so the next call switches to BreathUp.
            if (breathhold.bHold)
                {
                if (!breathhold.BreathDown(fElapsedTime))
                     {
                     breathhold.bHold=false;
                     }
                }
            else
                {
                // Breath recovers only on calls where it is not held.
                breathhold.BreathUp(fElapsedTime);
                }
        }
	}

	public void FrameMoveResult(float fElapsedTime)
	{
		if (!m_result.FrameMove(fElapsedTime))
		{
			unschedule("FrameMoveResult");
			schedule("FrameMoveGoNextStage");
		}
	}

	public void FrameMoveGoMenu(float fElapsedTime)
	{
		// All periodic callbacks stop before any manager or list is released, so no later tick
		// reaches freed data.
		unschedule("FrameMoveGoMenu");
		unschedule("FrameMoveWind");
		unschedule("FrameMoveJombieE_Boss");
		unschedule("FrameMoveClearCheck");
		unschedule("FrameMove");
		unschedule("FrameMove10");
		unschedule("FrameMove8");
		unschedule("FrameMoveMissionTitle");
		unschedule(UserInfo.strCreateNames[0]);
		unschedule(UserInfo.strCreateNames[1]);
		unschedule(UserInfo.strCreateNames[2]);
		unschedule(UserInfo.strCreateNames[3]);
		unschedule(UserInfo.strCreateNames[4]);
		unschedule(UserInfo.strCreateNames[5]);
		unschedule(UserInfo.strCreateNames[6]);
		unschedule(UserInfo.strCreateNames[7]);

		dmCombo.ReleaseAllData();
		dmComboB.ReleaseAllData();
		dmGood.ReleaseAllData();
		dmHelp.ReleaseAllData();
		dmJombieA.ReleaseAllData();
		dmJombieD.ReleaseAllData();
		dmJombieD_Boss20.ReleaseAllData();
		dmJombieE.ReleaseAllData();
		dmJombieE_Boss.ReleaseAllData();
		dmJombieG.ReleaseAllData();
		dmMiss.ReleaseAllData();
		dmOneKill.ReleaseAllData();
		dmPerson.ReleaseAllData();
		dmReload.ReleaseAllData();

		MissionTitleData = null;

		if (stage != null)
		{
			stage.Release();
			stage = null;
		}

		UserInfo.ReleaseCachedSprite("sprite/1451_ev_a.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1452_ev_b.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1467_ev_g.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1411_Stage_title.bspr");
		CCTextureCache.sharedTextureCache().removeTexture("sprite/511.png");
		int i = 0;
		for (i = 0; i < 100; ++i)
		{
			CCTextureCache.sharedTextureCache().removeTexture("sprite/" + (i + 101) + ".png");
		}
		for (i = 0; i < 15; ++i)
		{
			CCTextureCache.sharedTextureCache().removeTexture("sprite/" + (i + 561) + ".png");
		}

		CCTextureCache.sharedTextureCache().removeTexture("sorce/Time_bar.png");

		m_attain = null;

		listBullet.clear();
		listCombo.clear();
		listComboB.clear();
		listGood.clear();
		listHelp.clear();
		listItem.clear();
		listBottleCrash.clear();
		listJombieA.clear();
		listJombieD.clear();
		listJombieD_Boss20.clear();
		listJombieE.clear();
		listJombieE_Boss.clear();
		listJombieG.clear();
		listJombieHit.clear();
		listJombieMiss.clear();
		listMiss.clear();
		listOneKill.clear();
		listPerson.clear();
		listReload.clear();
		listTargetMark.clear();
		listWall.clear();
		listTrap.clear();
		listLight.clear();

		if (m_mp != null)
		{
			m_mp.stop();
			m_mp.release();

			m_mp = null;
		}

		if (sound_pool != null)
		{
			sound_pool.release();
			sound_pool = null;
		}

		// No null check here, so character must still be set when this runs.
		character.Release();
		character = null;
		setupOrg = null;

		SetupOrgData = null;

		UserInfo.ReleaseCachedSprite("sprite/1056_Setting.bspr");
		// Progress is saved before the scene is swapped out.
		UserInfo.FileSave();

		ZombieVSSniperActivity.m_activeScene = null;
		ZombieVSSniperActivity.m_activeScene = CCScene.node_2();

		MenuLayer menu = MenuLayer.Create();
		menu.Init();

		ZombieVSSniperActivity.m_activeScene.addChild(MenuLayer.Create(), 0);
		CCDirector.sharedDirector().replaceScene(ZombieVSSniperActivity.m_activeScene);
	}

	public void FrameMoveGameOver(float fElapsedTime)
	{
		stage.GameOver();
		// Only stage 15 records a best kill count. It only ever rises.
		if (m_nStage == 15)
		{
			if (m_nMaxKillCount > UserInfo.nMaxKillCount)
			{
				UserInfo.nMaxKillCount = m_nMaxKillCount;
			}
		}

		// Unscheduled after one run, so game-over handling happens once.
		layerThis.unschedule("FrameMoveGameOver");
		GoMenu();
	}

	public void FrameMoveGoNextStage(float fElapsedTime)
	{
		stage.GoNextStage();
		
		// One-shot, so stage advance happens once.
		layerThis.unschedule("FrameMoveGoNextStage");
		layerThis.GoMenu();
	}

	public void FrameMoveWhiteOut(float fElapsedTime)
	{
		// Fades at 5 alpha per second. A full 1.0 takes 0.2 s.
		m_fWhiteOutAlpha -= fElapsedTime * 5.0f;
		if (m_fWhiteOutAlpha <= 0.0f)
		{
			m_fWhiteOutAlpha = 0.0f;
			unschedule("FrameMoveWhiteOut");
		}
	}

	public void KillWhiteOut(float fElapsedTime)
	{
		// One-shot that starts the scope fade and shake every 0.05 s.
		schedule("KillWhiteOutScope", 0.05f);
		unschedule("KillWhiteOut");
	}

	public void KillWhiteOutScope(float fElapsedTime)
	{
		if (m_BG != null)
			m_BG.SetShake(true);

		aimLayer.m_fWhiteOutAlpha -= fElapsedTime * 5.0f;
		if (aimLayer.m_fWhiteOutAlpha <= 0.0f)
		{
			aimLayer.m_fWhiteOutAlpha = 0.0f;
		}

		// Shaking stops after the background reports 5 shakes.
		if (m_BG != null && layerThis.m_BG.m_nShakeCount >= 5)
		{
			m_BG.SetShake(false);
			unschedule("KillWhiteOutScope");
		}
	}

	public synchronized void KillPreLoad(float fElapsedTime)
	{
		// Mode 4 lasts while the mission title plays. FrameMoveMissionTitle switches to mode 1
		// when the title ends.
		nSceneMode = 4;
		unschedule("KillPreLoad");

		// Wind starts only from stage 5 and updates every 10 seconds.
		if (m_nStage >= 5)
			schedule("FrameMoveWind", 10.0f);

		schedule("FrameMoveJombieE_Boss", 0.05f);
		schedule("FrameMoveClearCheck", 2.0f);
		// FrameMove runs every frame, FrameMove10 every 0.1 s and FrameMove8 every 0.15 s.
		schedule("FrameMove");
		schedule("FrameMove10", 0.1f);
		schedule("FrameMove8", 0.15f);
		schedule("FrameMoveMissionTitle", 0.1f);
		
		bInited = true;

		if (m_mp != null)
		{
			m_mp.setLooping(true);
			m_mp.start();
		}

		if (sound_pool != null)
		{
			float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_missionstart, fVolume, fVolume, 0, 0, 1.0f);
		}
	}

	public void FrameMove(float fElapsedTime)
	{
		FrameMoveScope(fElapsedTime);
		FrameMoveCharacter(fElapsedTime);
		FrameMoveBullet(fElapsedTime);
		FrameMoveBreath(fElapsedTime);
		FrameMoveScopeDelay(fElapsedTime);
	}

	public void FrameMove10(float fElapsedTime)
	{
		
		FrameMoveTargetAni(fElapsedTime);
		FrameMoveJombieD(fElapsedTime);
		FrameMoveJombieD_Boss20(fElapsedTime);
		FrameMoveFailedTrap(fElapsedTime);
		FrameMoveJombieG(fElapsedTime);
		FrameMoveJombieJ(fElapsedTime);
		FrameMoveJombieH(fElapsedTime);
		FrameMoveJombieI(fElapsedTime);
		FrameMoveJombieHit(fElapsedTime);
		FrameMoveJombieMiss(fElapsedTime);
		FrameMoveFontEffect(fElapsedTime);
		FrameMovePerson(fElapsedTime);
		FrameMoveItem(fElapsedTime);
		FrameMoveBottleCrash(fElapsedTime);
		FrameMoveLight(fElapsedTime);
		FrameMoveCrashedLight(fElapsedTime);
		FrameMoveTrap(fElapsedTime);
		FrameMoveScopeA(fElapsedTime);
		FrameMoveClockBomb(fElapsedTime);
	}

	public void FrameMove8(float fElapsedTime)
	{
		FrameMoveJombieA(fElapsedTime);
		FrameMoveJombieB(fElapsedTime);
		FrameMoveJombieC(fElapsedTime);
		FrameMoveJombieE(fElapsedTime);
		FrameMoveJombieF(fElapsedTime);
		FrameMoveJombieO(fElapsedTime);
		FrameMoveJombieL(fElapsedTime);
		FrameMoveJombieK(fElapsedTime);
		FrameMoveJombieM(fElapsedTime);
		FrameMoveJombieN(fElapsedTime);
		FrameMoveJombieE_Boss22(fElapsedTime);
		FrameMoveTargetAni(fElapsedTime);
		FrameMoveBossA_Boss24(fElapsedTime);
		FrameMoveBossB_Boss25(fElapsedTime);
	}
	
	public void FrameMoveLight(float fElapsedTime)
	{
		// Lights advance only in move mode.
		if (nSceneMode != 1)
			return;

		int i = 0, n = 0;
		// Expired lights are gathered first and removed after the loop, so the indexed walk never
		// sees the list shrink.
		List<CLight> listDel = new LinkedList<CLight>();
		for (i = 0, n = listLight.size(); i < n; ++i)
		{
			CLight light = listLight.get(i);
			if (!light.FrameMove(fElapsedTime))
			{
				listDel.add(light);
			}
		}

		for (i = 0, n = listDel.size(); i < n; ++i)
		{
			listLight.remove(listDel.get(i));
		}

		listDel.clear();
	}

	public void FrameMoveCrashedLight(float fElapsedTime)
	{
		if (crashedLight != null)
			crashedLight.FrameMove(fElapsedTime);
	}
	public void FrameMoveMissionTitle(float fElapsedTime)
	{
		// Touch and sensor input are switched on only after the title finishes, so the aim cannot
		// move while it shows.
		if (!m_missionTitle.FrameMove(fElapsedTime))
		{
			nSceneMode = 1;

			MissionTitleData = null;

			UserInfo.ReleaseCachedSprite("sprite/1411_Stage_title.bspr");
			CCTextureCache.sharedTextureCache().removeTexture("sprite/511.png");
			int i = 0;
			// Frees textures sprite/101.png to sprite/200.png, then sprite/561.png to
			// sprite/575.png.
			for (i = 0; i < 100; ++i)
			{
				CCTextureCache.sharedTextureCache().removeTexture("sprite/" + (i + 101) + ".png");
			}
			for (i = 0; i < 15; ++i)
			{
				CCTextureCache.sharedTextureCache().removeTexture("sprite/" + (i + 561) + ".png");
			}

			m_missionTitle = null;

			unschedule("FrameMoveMissionTitle");

			stage.SetPlay();

			setIsTouchEnabled(true);
			setIsAccelerometerEnabled(true);
			setIsLighterEnabled(true);
			setIsMagnetic_fielderEnabled(true);

			setIsOrientationerEnabled(true);
		}
	}

	public void FrameMoveFailed(float fElapsedTime)
	{
		if (!m_failed.FrameMove(fElapsedTime))
		{
			// Game over runs on the next tick once the failed effect ends.
			schedule("FrameMoveGameOver");
			unschedule("FrameMoveFailed");
		}
	}

	public void FrameMoveClearCheck(float fElapsedTime)
	{
		// Clear conditions are checked every 2 seconds, and only in move mode.
		if (nSceneMode == 1)
			stage.ClearCheck();
	}

	public void ReloadBulletRelease(float fElapsedTime)
	{
		magazine.m_bIsReload = false;
		unschedule("ReloadBulletRelease");
	}

	public void ReloadBulletDown(float fElapsedTime)
	{
		if (!magazine.MoveDown(fElapsedTime))
		{
			// Refills up to m_nMaxBullet icons and never adds more than that many. For example,
			// max 5 with 2 left adds 3.
			for (int i = 0; i < magazine.m_nMaxBullet; ++i)
			{
				if (magazine.listBulletIcon.size() >= magazine.m_nMaxBullet)
					break;

				magazine.BulletPlus();
			}

			unschedule("ReloadBulletDown");
			schedule("ReloadBulletUP");
		}
	}

	public void ReloadBulletUP(float fElapsedTime)
	{
		if (!magazine.MoveUp(fElapsedTime))
		{
			// Snaps the magazine back to its rest offset after the upward move.
			magazine.fPosY = 0.0f;
			unschedule("ReloadBulletUP");
		}
	}

	public void ReloadBulletStay(float fElapsedTime)
	{
		// Reload sequence: this one-shot hands over to ReloadBulletDown every frame. One second
		// later ReloadBulletRelease clears the reload flag, whether or not the magazine has
		// finished moving.
		unschedule("ReloadBulletStay");

		schedule("ReloadBulletDown");
		schedule("ReloadBulletRelease", 1.0f);
	}

	
	public void SpangUp(float fElapsedTime)
	{
		CGPoint pos = aimLayer.getPosition();

		CGPoint vecMove = new CGPoint();
		vecMove.x = 0.0f;
		vecMove.y = spang.vecUp.y - pos.y;
		
		UserInfo.CRifleInfo rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
		UserInfo.CMuzzleInfo muzzle = (UserInfo.CMuzzleInfo) UserInfo.listMuzzle.get(UserInfo.nEquipedMuzzle);
		// Recoil speed in units per second. The muzzle value acts as a percentage. For example,
		// rifle 1.5 and muzzle 80 give 2000 * 1.5 * 0.8 / 6 = 400.
		float fRecoil = 2000.0f * rifle.fRecoil * (muzzle.fRecoil * 0.01f) / 6.0f;

		float fLength = 0.0f;
		// A length is taken only while the target is above the aim. Otherwise fLength stays 0 and
		// the aim does not move upward this frame.
		if (vecMove.y > 0.0f)
			fLength = CJunMath.getJunVec2Length(vecMove);

		float fY = 0.0f;
		if (fLength > 0.0f)
		{
			fY = pos.y + vecMove.y / fLength * fRecoil * fElapsedTime;
		}
		else
			fY = pos.y;		

		aimLayer.setPosition(pos.x, fY);

		// The screen top caps the rise. Hitting it ends the rise early and starts the return.
		if (aimLayer.getPosition().y >= height)
		{
			aimLayer.setPosition(pos.x, height);

			unschedule("SpangUp");

			schedule("SpangDown");
			spang.bSpanging = false;
		}

		//만약 올라간 높이가 목표 높이를 초과한다면 제자리로 돌아오게 한다
		else if (Math.abs(aimLayer.getPosition().y - spang.vecUp.y) <= fElapsedTime * fRecoil)
		{
			unschedule("SpangUp");

			schedule("SpangDown");
			spang.bSpanging = false;
		}
	}

	public void SpangDown(float fElapsedTime)
	{
		CGPoint pos = aimLayer.getPosition();

		CGPoint vecMove = new CGPoint();
		vecMove.x = 0.0f;
		vecMove.y = spang.vecAimOrg.y - pos.y;
		float fLength = CJunMath.getJunVec2Length(vecMove);

		if (fLength > 0.0f)
			aimLayer.setPosition(pos.x, pos.y + vecMove.y / fLength * 300.0f * fElapsedTime);
		if (aimLayer.getPosition().y <= 0.0f)
		{
			aimLayer.setPosition(pos.x, 0.0f);

			unschedule("SpangDown");
			// The layer offset is reset whenever the return finishes, whichever way it ends.
			setPosition(0.0f, 0.0f);
			spang.bSpanging = false;
		}

		// 원래 높이에 도달하면 멈춘다
		else if (Math.abs(aimLayer.getPosition().y - spang.vecAimOrg.y) <= fElapsedTime * 300.0f)
		{
			unschedule("SpangDown");
			setPosition(0.0f, 0.0f);
			spang.bSpanging = false;
		}
	}

	public void ShootDelayRelease(float fElapsedTime)
	{
		bShootDelay = false;
		unschedule("ShootDelayRelease");
	}
	
	// Accelerometer Delegate
	@Override
	public void ccAccelerometerChanged(SensorEvent event) 
	{
		super.ccAccelerometerChanged(event);
	}

	@Override
	public void ccOrientationerChanged(SensorEvent event) 
	{
		super.ccOrientationerChanged(event);

		if (nSceneMode != 1)
			return;

		float fOrgBase = 0.0f;

		// byOrMode sets the device tilt treated as level: 10, 30 or 60. Mode 3 turns tilt aiming
		// off. Any other value uses a base of 0.
		switch (UserInfo.byOrMode)
		{
		// 최저
		case 0:	fOrgBase = 10.0f;	break;
		// 보통
		case 1:	fOrgBase = 30.0f;	break;
		// 최대
		case 2: fOrgBase = 60.0f;	break;
		// 수평상태
		case 3:	return;
		default: break;
		}

		// Tilt does not move the aim during recoil or while breath is held.
		if (spang.bSpanging || breathhold.bHold)
			return;

		float fTiltScale = 0.25f;
		float fMoveX = 0.0f, fMoveY = 0.0f;
		if (aimLayer.bZoomIn)
		{
			// Zoomed in, one sensor unit moves the aim 0.125. Zoomed out it moves 0.375. For
			// example, values[2] = 40 with base 30 gives (40 - 30) * 0.375 = 3.75 when zoomed out.
			fMoveX = event.values[1] * fTiltScale * 0.5f;
			fMoveY = (event.values[2] - fOrgBase) * fTiltScale * 0.5f;
		}
		else
		{
			fMoveX = event.values[1] * fTiltScale * 1.5f;
			fMoveY = (event.values[2] - fOrgBase) * fTiltScale * 1.5f;
		}

		float fStartX = aimLayer.getPosition().x - fMoveX, fStartY = aimLayer.getPosition().y - fMoveY;

		aimLayer.setPosition(fStartX, fStartY);
		CGPoint pos = aimLayer.getPosition();
		// Once the aim reaches a screen edge, the background scrolls by the same tilt amount. The
		// bottom edge depends on the base: 80 - 30 = 50 in mode 1.
		if (pos.x <= 0.0f || pos.x >= width || pos.y <= (80.0f - fOrgBase) || pos.y >= height)
		{
			CGPoint vecScroll = new CGPoint();
			vecScroll.x = fMoveX;
			vecScroll.y = fMoveY;

			if (m_BG != null)
			{
				m_BG.Scroll(vecScroll);
			}
		}
	}

	@Override
	public void ccLighterChanged(SensorEvent event)
	{
		super.ccLighterChanged(event);
	}

	@Override
	public void ccMagnetic_fielderChanged(SensorEvent event)
	{
		super.ccMagnetic_fielderChanged(event);
	}
	
	// Touch Delegate
	@Override
	public boolean ccTouchesCancelled(MotionEvent event)
	{
		breathhold.bHold = false;

		return super.ccTouchesCancelled(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		// On release the shoot button returns to its idle image. The scope button shows the action
		// the next press will take.
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_shoot.png");
		shootbutton.setTexture(tex);

		if (aimLayer.bZoomIn)
		{
			tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomout.png");
			scopebutton.setTexture(tex);
		}
		else
		{
			tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomin.png");
			scopebutton.setTexture(tex);
		}

		// The cash and setup buttons are removed on any touch end.
		removeChild(cashbutton, true);
		cashbutton = null;

		removeChild(setupbutton, true);
		setupbutton = null;
		vecMove.x = 0.0f;
		vecMove.y = 0.0f;
		aimLayer.fSpeed = 1.0f;
		
		int count = event.getPointerCount();
		// Breath hold ends only when the last pointer lifts.
		if (count <= 1)
			breathhold.bHold = false;

		boolean bRet = super.ccTouchesEnded(event);

		if (count > 1)
		{
			boolean bTouched = false;
			
			// 떼어진 포인터 외에 다른 포인터가 아직 발사 버튼 위에 있는지 확인
			for (int i = 0; i < count; ++i)
			{
				float fX = event.getX(i) * UserInfo.fScreenWidthScale;
				float fY = event.getY(i) * UserInfo.fScreenHeightScale;
				// Shoot button hit box is 48 units each side of its centre. Touch y is flipped
				// because touch rows count from the top, while node positions count from the
				// bottom.
				if (Math.abs(fX - (float)shootbutton.getPosition().x) < 48.0f
						&& Math.abs(((float)height - fY) - (float)shootbutton.getPosition().y) < 48.0f)
				{
					// The pointer being lifted is skipped, so the shoot state stays on only if
					// another finger still covers the button.
					if (event.getActionIndex() != i)
					{
						bTouched = true;
					}
				}
			}

			if (bTouched == false)
				m_bShootButtonTouched = false;

			return bRet;
		}

		m_bShootButtonTouched = false;

		return bRet;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event)
	{
		int count = event.getPointerCount();
		// While breath is held, only a two-finger move fires, checking pointers 0 and 1. Otherwise
		// only a single-finger move is checked.
		if (breathhold.bHold)
		{
			if (count > 1)
			{
				for (int i = 0; i < 2; ++i)
				{
					float fX = event.getX(i) * UserInfo.fScreenWidthScale;
					float fY = event.getY(i) * UserInfo.fScreenHeightScale;
					ShootCheck(fX, fY);
				}
			}
		} else {
			
			 if (count == 1)
			 {
				 float fX = event.getX() * UserInfo.fScreenWidthScale;
					float fY = event.getY() * UserInfo.fScreenHeightScale;
					ShootCheck(fX, fY);

			 }
		}

		return super.ccTouchesMoved(event);
	}
	
	public boolean ccTouchesBegan( MotionEvent event )
	{
		boolean bResult = false;
		
		// Touches reach super.ccTouchesBegan only in mode 1 with the setup panel closed; every
		// other path returns false.
		if(nSceneMode == 2)
		{
			m_result.SetTouchEvent(event);	
		}
		else if( nSceneMode == 1 )
		{
			if( setupOrg != null && setupOrg.m_bActive ) 
			{
				setupOrg.SetToucheBegin(event);
			}
			else
			{
				boolean bTouchEventCheck = false;
	
				int count = event.getPointerCount();
				
				float fEventX = event.getX() * UserInfo.fScreenWidthScale;
				float fEventY = event.getY() * UserInfo.fScreenHeightScale;
				
				// Once a zone claims the touch, bTouchEventCheck keeps later zones from also
				// acting on it.
				if( !bTouchEventCheck && BreathHold(fEventX,fEventY) )
				{
					bTouchEventCheck = true;
				}
				
				// While breath is held every pointer is tested against the shoot button; otherwise
				// only a single-finger touch counts.
				if( breathhold.bHold )
				{
					if( count > 1 )
					{
						for( int iCount = 0; iCount < count; iCount++ )
						{
							//줌 형태가 되었는지 확인한다
							if( ShootCheck( event.getX(iCount) * UserInfo.fScreenWidthScale, event.getY(iCount) * UserInfo.fScreenHeightScale ) )
							{
								if( aimLayer.bZoomIn ) bTouchEventCheck = true;
							}
						}
					}
				}
				else
				{
					if( count == 1 && ShootCheck(fEventX, fEventY) )
					{
						// When not zoomed, the shoot button zooms in instead of firing.
						if( aimLayer.bZoomIn ) bTouchEventCheck = true;
						else aimLayer.ZoomInOut();
					}
				}
				
				if( !bTouchEventCheck && fEventX > 700.0f && fEventY > 445.0f )
				{
					setupbutton = CCSprite.sprite("sorce/butten_menu.png");
					addChild(setupbutton, 2, 8);

					setupbutton.setAnchorPoint(0.5f,0.5f);
					setupbutton.setPosition(770.0f, 21.0f);
					setupOrg.SetActive();
					bTouchEventCheck = true;
				}
				
				// Reload zone is x 0..200 and 0..80 up from the bottom. It is skipped mid-reload
				// and during the shot delay.
				if( !bTouchEventCheck && fEventX > 0.0f && fEventX < 200.0f && height-event.getY()*UserInfo.fScreenHeightScale > 0.0f && height-event.getY()*UserInfo.fScreenHeightScale < 80.0f
						&& !magazine.m_bIsReload && !bShootDelay )
				{
					// With no spare bullets left the touch is still consumed, but nothing reloads.
					if( UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity > 0 )
					{
						character.SetReload();
						magazine.m_bIsReload = true;
						schedule("ReloadBulletStay", 0.6f);
						
						//장전 사운드 시작!!!!!!
						float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_reload, fVolume, fVolume, 0, 0, 1.0f);
						
						// One unit of the equipped bullet stock is spent when the reload starts,
						// not when it finishes.
						UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity--;
					}
					bTouchEventCheck = true;
				}
				
				// The scope hit box sits off-centre: 55 left to 27 right and 27 below to 55 above
				// the button.
				if( !bTouchEventCheck && fEventX < scopebutton.getPosition().x + 27.0f && fEventX > scopebutton.getPosition().x - 55.0f
						&& height- fEventY > scopebutton.getPosition().y - 27.0f && height- fEventY < scopebutton.getPosition().y + 55.0f )
				{
					if( aimLayer.bZoomIn ) 
					{
						CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomout_b.png");
						scopebutton.setTexture(tex);
					}
					else
					{
						CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomin_b.png");
						scopebutton.setTexture(tex);
					}
					aimLayer.ZoomInOut();
				}
				
				// A claimed touch gives a 20 vibration and an unclaimed one 10.
				if( bTouchEventCheck ) { CVibratorManager.SetVibe(20); } else { CVibratorManager.SetVibe(10); }
				
				bResult = super.ccTouchesBegan(event);
			}
		}
		
		return bResult;
	}

	
	public boolean ShootCheck(float fOrgX, float fOrgY)
	{

		// Input is scaled to an 800x480 frame; the shoot hit box is 48 either side of the button
		// centre.
		float fX = (fOrgX/width) * 800.0f;
		float fY = (fOrgY/height) * 480.0f;
		
		if( Math.abs(fX - shootbutton.getPosition().x) < 48.0f 
				&& Math.abs(height-fY-shootbutton.getPosition().y) < 48.0f )
		{
			CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_shoot_b.png");
			shootbutton.setTexture(tex);
			
			if( aimLayer.bZoomIn )
			{
				// Fires only when zoomed, not reloading and out of the shot delay. An empty
				// magazine shows the reload mark instead.
				if( !magazine.m_bIsReload && !bShootDelay )
				{
					//탄수가 있는데 장전중이 아닐때에만...
					if( magazine.BulletMinus() )
					{
						aimLayer.SetShoot();
						character.SetShoot();
						
						m_fOrgWhiteOutAlpha = 1.0f;
						m_fWhiteOutAlpha = 1.0f;
						
						schedule( "CreateBullet", 0.4f );
						schedule( "KillWhiteOut", 0.05f );
						schedule( "FrameMoveWhiteOut", 0.05f );
						
						bShootDelay = true;
						
						//여기서 AIMCROSS를 강제로 SET 한다!
						UserInfo.CRifleInfo rifle = (UserInfo.CRifleInfo)UserInfo.listRifle.get(UserInfo.nEquipedRifle);
						UserInfo.CStatusInfo status = UserInfo.listStatus.get(UserInfo.nDelayLV);
						UserInfo.CGunStockInfo gunstock = (UserInfo.CGunStockInfo)UserInfo.listGunStock.get(UserInfo.nEquipedGunStock);
						// Worked example: rifle 100, status 1, gunstock 1 gives 1/(100*1*1*0.01) =
						// 1 second. A larger gunstock value lengthens the delay.
						float fDelay = 1.0f/(rifle.fDelay*status.fDelay*(1.0f/gunstock.fDelay)*0.01f);
						aimLayer.sprDelay.SetDelay(1/fDelay);
						
						aimLayer.sprAimCrossA.SetAni(1);
						schedule( "ShootDelayRelease", fDelay );
						
						spang.SetOrg(aimLayer.getPosition().x,aimLayer.getPosition().y);
						spang.SetUp(aimLayer.getPosition().x,aimLayer.getPosition().y);
						schedule( "SpangUp"  );
						
						//총쏘는 사운드 추가!!!
						float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						// m_nSelectedSound must stay within the 7 slots of sound_shoot.
						sound_pool.play(sound_shoot[m_nSelectedSound],fVolume,fVolume,0,0,1.0f);
					}
					else
					{
						CreateReloadMark( width/2, height/2 );
					}
				}
				// Set after CreateReloadMark runs, so one press on an empty gun shows the mark
				// only once until this flag is cleared.
				m_bShootButtonTouched = true;
			}
			
			// True for any hit on the button, even one that did not fire.
			return true;
		}
		
		return false;
	}
	
	boolean BreathHold(float eventX, float eventY)
	{
		boolean bResult = false;
		
		float fX = 0.0f;
		float fY = 80.0f;
		
		// Breath zone is x 0..220 and 80..267 up from the bottom. This method only sets bHold and
		// never clears it.
		if( eventX > fX && eventX < fX+220.0f && height-eventY > fY && height-eventY < fY+187.0f )
		{
			if( !breathhold.bHold )
			{
				float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			}
			
			breathhold.bHold = true;
			bResult = true;
		}
		
		return bResult;
	}
	
	void CreateMissMark( float fX, float fY )
	{
		// Each mark is dropped once its list is as long as its pool.
		if( listMiss.size() >= dmMiss.GetSize() ) return;
		
		CJunFontEffect obj = (CJunFontEffect)dmMiss.GetData();
		obj.SetPosition(fX, fY);
		listMiss.add(obj);
		
		// Miss, Out and Good marks all reset the combo.
		m_comboCounter.Reset();
	}
	
	void CreateOutMark( float fX, float fY )
	{
		if( listOut.size() >= dmOut.GetSize() ) return;
		
		CJunFontEffect obj = (CJunFontEffect)dmOut.GetData();
		obj.SetPosition(fX, fY);
		listOut.add(obj);
		
		m_comboCounter.Reset();
	}
	
	void CreateReloadMark( float fX, float fY )
	{
		if( m_bShootButtonTouched || listReload.size() >= dmReload.GetSize() ) return;
		
		CReloadMarkEffect obj = (CReloadMarkEffect)dmReload.GetData();
		obj.SetPosition(fX, fY);
		listReload.add(obj);
	}
	
	void CreateGoodMark( float fX, float fY ) 
	{
		if( listGood.size() >= dmGood.GetSize() ) return;
		
		{
			CJunFontEffect obj = (CJunFontEffect)dmGood.GetData();
			obj.SetPosition(fX, fY);
			listGood.add(obj);
		}
		
		m_comboCounter.Reset();
	}
	
	void CreateHelpMark( float fX, float fY, float fDelay, int nScream  )
	{
		if( listHelp.size() >= dmHelp.GetSize() ) return;
		
		CHelpEffect obj = (CHelpEffect)dmHelp.GetData();
		obj.SetPosition(fX, fY);
		obj.SetDelay(fDelay);
		obj.m_nScream = nScream;
		listHelp.add(obj);
	}
	
	void CreateOneKillMark( float fX, float fY )
	{
		// Kills are tallied into m_nMaxKillCount only on stage 15.
		if( m_nStage == 15 )
		{
			m_nMaxKillCount++;
		}
		
		m_comboCounter.Add();
		
		// The counter is raised first, so the second kill in a row is the first to show a combo
		// mark instead of a one-kill mark.
		if( m_comboCounter.Get() >= 2 ) 
		{
			CreateComboMark( fX, fY );
		}
		else
		{
			if( listOneKill.size() >= dmOneKill.GetSize() ) return;
			
			{
				CJunFontEffect obj = (CJunFontEffect)dmOneKill.GetData();
				obj.SetPosition(fX, fY);
				listOneKill.add(obj);
			}
		}
	}
	
	void CreateComboBMark( float fX, float fY )
	{
		if( listComboB.size() >= dmComboB.GetSize() ) return;
		
		CComboBMarkEffect obj = (CComboBMarkEffect)dmComboB.GetData();
		obj.SetPosition(fX, fY);
		listComboB.add(obj);
	}
	
	void CreateComboMark( float fX, float fY )
	{
		if( listCombo.size() >= dmCombo.GetSize() ) return;
		
		CComboMarkEffect obj = (CComboMarkEffect)dmCombo.GetData();
		obj.SetPosition(fX, fY);
		obj.SetNum(m_comboCounter.Get());
		listCombo.add(obj);
	}

	void ZoomInMove(float eventX, float eventY)
	{
		// Steering works only while zoomed out, inside a radius of 100 around (94, height-100).
		if( !aimLayer.bZoomIn )
		{
			CGPoint vec = new CGPoint();
			vec.x = eventX - 94.0f;
			vec.y = height - eventY - (height - 100.0f);
			
			float fLength = CJunMath.getJunVec2Length(vec);
			if( fLength < 100.0f )
			{
				CGPoint vecLight = new CGPoint();
				vecLight.x = vec.x;
				vecLight.y = vec.y;
				vecLight.x = vecLight.x / fLength;
				vecLight.y = vecLight.y / fLength;
				//최대치가 터치 50에 바로 닿는다고 가정한다.
				vecLight.x *= 50.0f;
				vecLight.y *= 50.0f;
				
				vecMove.x = (vec.x / fLength) * aimLayer.fSpeed;
				vecMove.y = (vec.y / fLength) * aimLayer.fSpeed;
				
				//가속
				aimLayer.fSpeed *= 1.1f;
				// Speed grows 10% per call up to 5. Starting from 1.0 it reaches the cap on the
				// 17th call.
				if(aimLayer.fSpeed > 5.0f) aimLayer.fSpeed = 5.0f;
			}
		}
	}
	
	public void SetGameOver()
	{
		layerThis.nSceneMode = 3; 
		layerThis.schedule( "FrameMoveFailed", 0.1f );
		
		float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		sound_pool.play(layerThis.sound_gameover,fVolume,fVolume,0,0,1.0f);
	}
	
	public void PreVisit( GL10 gl, String strPath )
	{
		//프리 로딩을 하도록 한다
		try
		{
			// Opening the asset only checks that it exists. A missing file throws IOException and
			// is skipped with no error.
			Context context = CCDirector.sharedDirector().getActivity();
			InputStream is = context.getAssets().open(strPath);
			if( is != null )
			{
				CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(strPath);
				//Create 한번한다.
				CCSprite sprite = CCSprite.sprite(texture);
				// Drawing once at scale 0 loads the texture without showing it.
				sprite.setScale(0);
				sprite.visit(gl);
				is.close();
			}
		}
		catch( IOException ex ) {}
	}
	
	public void PreVisitLoop( GL10 gl, String strPathHead, String strPathTail, int nStart, int nEnd )
	{
		//프리 로딩을 하도록 한다
		for( int iLoop = nStart; iLoop <= nEnd; iLoop++ )
		{
			// Both ends are included. Head "a_", tail ".png" and range 1..3 load a_1.png to
			// a_3.png.
			String strPath = new StringBuilder(String.valueOf(strPathHead)).append(iLoop).append(strPathTail).toString();
			try
			{
				Context context = CCDirector.sharedDirector().getActivity();
				InputStream is = context.getAssets().open(strPath);
				if( is != null )
				{
					CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(strPath);
					//Create 한번한다.
					CCSprite sprite = CCSprite.sprite(texture);
					sprite.setScale(0);
					sprite.visit(gl);
					is.close();
				}
			}
			catch( IOException ex ) {}
		}
	}
	
	public void CreateBottleItems( int nStage )
	{
		for (int i = 0; i < 20; i++) 
		{
			// Item keys are nStage*100 + 0..19, so stage 3 uses 300..319.
			UserInfo.CBottleItemInfo info = UserInfo.listBottleItemInfo.get(nStage * 100 + i);
			if( info == null ) continue;

			if( info.m_byType == 0 )
			{
				UserInfo.CStatItemInfo item = (UserInfo.CStatItemInfo)info;
				// Only state 0 items spawn. Setting state 2 stops the same item spawning again on
				// a later call.
				if( item.m_byState != UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_NONE ) continue;
				
				CStatItem obj = new CStatItem( ItemBoxSpriteData, item.m_fX, item.m_fY, item.m_fZ, nStage * 100 + i );
				listItem.add(obj);
				info.m_byState = UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_VIEW;
			}
			else if( info.m_byType == 1 )
			{
				UserInfo.COPItemInfo item = (UserInfo.COPItemInfo)info;
				if( item.m_byState != UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_NONE ) continue;
				
				// Types other than 0 and 1 are ignored.
				COPItem obj = new COPItem( ItemBoxSpriteData, item.m_fX, item.m_fY, item.m_fZ, nStage * 100 + i, item.m_nScore );
				listItem.add(obj);
				info.m_byState = UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_VIEW;
			}
		}
	}
	
	public void CreateEnemyInstanceData( CStageState_EncounterNode node )
	{
		// Adds node.nCount new instances to the pool for that enemy type. Unknown type codes add
		// nothing.
		for (int j = 0; j < node.nCount; j++)
		{
			switch (node.nEnemyType) 
			{
			case 0x01:	dmJombieA.SetData( new CJombieA( JombieASpriteData, 0, 0, 0 ) );	break;
			case 0x02:	dmJombieE.SetData( new CJombieE( JombieESpriteData, 0, 0, 0 ) );	break;
			case 0x03:	dmJombieD.SetData( new CJombieD( JombieDSpriteData, 0, 0, 0 ) );	break;
			case 0x04:	dmJombieG.SetData( new CJombieG( JombieGSpriteData, 0, 0, 0 ) );	break;
			case 0x05:	dmJombieB.SetData( new CJombieB( JombieBSpriteData, 0, 0, 0 ) );	break;
			case 0x06:	dmJombieC.SetData( new CJombieC( JombieCSpriteData, 0, 0, 0 ) );	break;
			case 0x07:	dmJombieF.SetData( new CJombieF( JombieFSpriteData, 0, 0, 0 ) );	break;
			case 0x08:	dmJombieH.SetData( new CJombieH( JombieHSpriteData, 0, 0, 0 ) );	break;
			case 0x09:	dmJombieJ.SetData( new CJombieJ( JombieJSpriteData, 0, 0, 0 ) );	break;
			case 0x0A:	dmJombieM.SetData( new CJombieM( JombieMSpriteData, 0, 0, 0 ) );	break;
			case 0x0B:	dmJombieN.SetData( new CJombieN( JombieNSpriteData, 0, 0, 0 ) );	break;
			case 0x0C:	dmJombieL.SetData( new CJombieL( JombieLSpriteData, 0, 0, 0 ) );	break;
			case 0x0D:	dmJombieI.SetData( new CJombieI( JombieISpriteData, 0, 0, 0 ) );	break;
			case 0x0E:	dmJombieK.SetData( new CJombieK( JombieKSpriteData, 0, 0, 0 ) );	break;
			case 0x0F:	dmJombieO.SetData( new CJombieO( JombieOSpriteData, 0, 0, 0 ) );	break;	
			case 0x14:	dmJombieD_Boss20.SetData( new CJombieD_Boss20( JombieD_BossSpriteData, 0, 0, 0 ) );	break;
			case 0x16:	dmJombieE_Boss22.SetData( new CJombieE_Boss22( BossCSpriteData, 0, 0, 0 ) ); break;
			case 0x18:	dmBossA_Boss24.SetData( new CBossA_Boss24( BossASpriteData, 0, 0, 0 ) ); break;
			case 0x19:	dmBossB_Boss25.SetData( new CBossB_Boss25( BossBSpriteData, 0, 0, 0 ) ); break;
			}
		}
	}

///////////////////////////////////////////////////////////////////
// Stage Period Management
///////////////////////////////////////////////////////////////////

	class CStageState_SubStageNode
	{
		int m_nSubStage;
		int m_nMapNum;
		int m_nTime;
		int m_nWind;
		
		/**
		 * Stored as given, so later changes to the passed array show up here too.
		 */
		CStageState_EncounterNode[] m_EncounterNodes = null;
		
		/**
		 * The wind argument comes last, after the encounter array, which differs from the field
		 * order.
		 */
		public CStageState_SubStageNode(int nSubStage,int nMapNum, int nTime_sec, CStageState_EncounterNode[] EncounterNodes,int nWind)
		{
			m_nSubStage = nSubStage;
			m_nMapNum = nMapNum;
			m_nTime = nTime_sec;
			m_EncounterNodes = EncounterNodes;
			m_nWind = nWind;
		}
	}

/**
 * Loads the sprite for each enemy type used by the sub-stage. The type codes must stay in step
 * with the switch in CreateEnemy.
 */
public void CreateEnemySpriteData(CStageState_SubStageNode state){
		
		// Reads exactly the first 8 encounter nodes. The array needs at least 8 non-null entries,
		// or this throws.
		for(int j=0;j<8;j++){	//8마리 등장.
			// A type that appears several times loads only once, because each case skips a field
			// that is already set. Codes with no case here load nothing.
			switch(state.m_EncounterNodes[j].nEnemyType)
			{
			case 1: {//BEZ A
				if(JombieASpriteData == null){
					JombieASpriteData = UserInfo.getCachedSprite("sprite/1301_zombie_A.bspr");
				}		
			}break;
			case 2: {//BEZ E
				if(JombieESpriteData == null){
					JombieESpriteData = UserInfo.getCachedSprite("sprite/1305_zombie_E.bspr");
				}		
			}break;
			case 3: {//BEZ D
				if(JombieDSpriteData == null){
					JombieDSpriteData = UserInfo.getCachedSprite("sprite/1319_zombie_I.bspr");
				}		
			}break;
			case 4: {//BEZ G
				if(JombieGSpriteData == null){
					JombieGSpriteData = UserInfo.getCachedSprite("sprite/1317_zombie_g.bspr");
				}		
			}break;
			case 5: {//BEZ B
				if(JombieBSpriteData == null){
					JombieBSpriteData = UserInfo.getCachedSprite("sprite/1302_zombie_B.bspr");
				}		
			}break;
			case 6: {//BEZ C
				if(JombieCSpriteData == null){
					JombieCSpriteData = UserInfo.getCachedSprite("sprite/1303_zombie_C.bspr");
				}		
			}break;
			case 7: {//BEZ F
				if(JombieFSpriteData == null){
					JombieFSpriteData = UserInfo.getCachedSprite("sprite/1306_zombie_F_test.bspr");
				}		
			}break;
			case 8: {//BEZ H
				if(JombieHSpriteData == null){
					JombieHSpriteData = UserInfo.getCachedSprite("sprite/1318_zombie_h.bspr");
				}		
			}break;
			
			
			case 9: {//BEZ J
				if(JombieJSpriteData == null){
					JombieJSpriteData = UserInfo.getCachedSprite("sprite/1320_zombie_j.bspr");
				}		
			}break;
			case 10: {//BEZ M
				if(JombieMSpriteData == null){
					JombieMSpriteData = UserInfo.getCachedSprite("sprite/1324_zombie_m.bspr");
				}		
			}break;
			case 11: {//BEZ N
				if(JombieNSpriteData == null){
					JombieNSpriteData = UserInfo.getCachedSprite("sprite/1325_zombie_n.bspr");
				}		
			}break;
			case 12: {//BEZ L
				if(JombieLSpriteData == null){
					JombieLSpriteData = UserInfo.getCachedSprite("sprite/1323_zombie_L.bspr");
				}		
			}break;
			case 13: {//BEZ I
				if(JombieISpriteData == null){
					JombieISpriteData = UserInfo.getCachedSprite("sprite/1319_zombie_I.bspr");
				}		
			}break;
			case 14: {//BEZ K
				if(JombieKSpriteData == null){
					JombieKSpriteData = UserInfo.getCachedSprite("sprite/1321_zombie_k.bspr");
				}		
			}break;
			case 15: {//BEZ O
				if(JombieOSpriteData == null){
					JombieOSpriteData = UserInfo.getCachedSprite("sprite/1326_zombie_o.bspr");
				}		
			}break;
			
			// Boss codes start at 20 and skip 21 and 23. Those codes load no sprite.
			case 20:{
				if(JombieD_BossSpriteData == null){
					JombieD_BossSpriteData = UserInfo.getCachedSprite("sprite/1304_zombie_D.bspr");
				}
			}break;
			case 22: {//BEZ E BOSS22
				if(BossCSpriteData == null){
					BossCSpriteData = UserInfo.getCachedSprite("sprite/1327_zombie_boss_c.bspr");
				}		
			}break;
			
			case 24: {//Boss A
				if(BossASpriteData == null){
					BossASpriteData = UserInfo.getCachedSprite("sprite/1313_Boss_a.bspr");
				}		
			}break;
			
			case 25: {//Boss B
				if(BossBSpriteData == null){
					BossBSpriteData = UserInfo.getCachedSprite("sprite/1322_zombie_boss_b.bspr");
				}		
			}break;
			
			}
		}
	}
/**
 * Empties every active list and then every pool. The loaded sprites are kept, so the next
 * sub-stage can spawn without reloading them.
 */
public void ReleaseAllEnemyInstance() {
	listJombieA.clear();
	listJombieB.clear();
	listJombieC.clear();
	listJombieD.clear();
	listJombieE.clear();
	listJombieF.clear();
	listJombieG.clear();
	listJombieJ.clear();
	listJombieH.clear();
	listJombieI.clear();
	listJombieL.clear();
	listJombieK.clear();
	listJombieM.clear();
	listJombieN.clear();
	listJombieO.clear();
	
	listJombieD_Boss20.clear();
	listJombieE_Boss22.clear();
	
	listBossA_Boss24.clear();
	listBossB_Boss25.clear();
	
	// All active lists are already empty before any pool is released.
	dmJombieA.ReleaseAllData();
	dmJombieB.ReleaseAllData();
	dmJombieC.ReleaseAllData();
	dmJombieD.ReleaseAllData();
	
	dmJombieE.ReleaseAllData();
	dmJombieF.ReleaseAllData();
	dmJombieG.ReleaseAllData();
	dmJombieJ.ReleaseAllData();
	dmJombieH.ReleaseAllData();
	dmJombieI.ReleaseAllData();
	
	dmJombieL.ReleaseAllData();
	dmJombieK.ReleaseAllData();
	
	dmJombieM.ReleaseAllData();
	dmJombieN.ReleaseAllData();
	dmJombieO.ReleaseAllData();
	
	dmJombieD_Boss20.ReleaseAllData();
	dmJombieE_Boss22.ReleaseAllData();
	
	dmBossA_Boss24.ReleaseAllData();
	dmBossB_Boss25.ReleaseAllData();
}
/**
 * Does everything ReleaseAllEnemyInstance does, and also drops the sprites. The next
 * CreateEnemySpriteData call then loads them again from the cache.
 */
public void ReleaseAllEnemyData() {
	ReleaseAllEnemyInstance();
	
	// Setting these to null is what makes the null checks in CreateEnemySpriteData load again.
	JombieASpriteData = null;		//릴리즈하자.
	JombieBSpriteData = null;		//릴리즈하자.
	JombieCSpriteData = null;		//릴리즈하자.
	JombieDSpriteData = null;		//릴리즈하자.
	JombieESpriteData = null;		//릴리즈하자.
	
	JombieFSpriteData = null;		//릴리즈하자.
	JombieGSpriteData = null;		//릴리즈하자.
	JombieJSpriteData = null;		//릴리즈하자.
	JombieHSpriteData = null;		//릴리즈하자.
	
	JombieISpriteData = null;		//릴리즈하자.
	JombieKSpriteData = null;		//릴리즈하자.
	JombieLSpriteData = null;		//릴리즈하자.
	
	JombieMSpriteData = null;		//릴리즈하자.
	JombieNSpriteData = null;		//릴리즈하자.
	JombieOSpriteData = null;		//릴리즈하자.
	
	BossASpriteData = null;
	BossBSpriteData = null;
	
	JombieD_BossSpriteData = null;
	BossCSpriteData = null;
	
	// These paths must match the ones passed to getCachedSprite, or that cache entry is not
	// released.
	UserInfo.ReleaseCachedSprite("sprite/1313_Boss_a.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1318_zombie_h.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1322_zombie_boss_b.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1327_zombie_boss_c.bspr");
	
	UserInfo.ReleaseCachedSprite("sprite/1306_zombie_F_test.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1304_zombie_D.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1303_zombie_C.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1302_zombie_B.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1317_zombie_g.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1319_zombie_I.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1320_zombie_j.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1305_zombie_E.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1301_zombie_A.bspr");
	
	UserInfo.ReleaseCachedSprite("sprite/1324_zombie_m.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1325_zombie_n.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1323_zombie_L.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1321_zombie_k.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1319_zombie_I.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1326_zombie_o.bspr");
}



/**
 * Returns true only when every enemy and boss list is empty. It is also true straight after
 * ReleaseAllEnemyInstance.
 */
public boolean IsAllKillEnemy()
{
	boolean bAllKill = true;
	
	// Each else runs only if the list before it was empty, so the check stops at the first list
	// that still holds an enemy. A new enemy type needs its own check added to this chain.
	if(listJombieA.size()>0){
		bAllKill = false;
	}else{
		if(listJombieB.size()>0){
			bAllKill = false;
		}else{
			if(listJombieC.size()>0){
				bAllKill = false;
			}else{
				if(listJombieD.size()>0){
					bAllKill = false;
				}else{
					if(listJombieE.size()>0){
						bAllKill = false;
					}else{
						
						if(listJombieF.size()>0){		bAllKill = false;		}else{
						if(listJombieG.size()>0){		bAllKill = false;		}else{
						if(listJombieH.size()>0){		bAllKill = false;		}else{
						if(listJombieJ.size()>0){		bAllKill = false;		}else{
						if(listJombieI.size()>0){		bAllKill = false;		}else{
						if(listJombieL.size()>0){		bAllKill = false;		}else{
						if(listJombieK.size()>0){		bAllKill = false;		}else{
						if(listJombieM.size()>0){		bAllKill = false;		}else{
						if(listJombieN.size()>0){		bAllKill = false;		}else{
						if(listJombieK.size()>0){		bAllKill = false;		}else{
						if(listJombieO.size()>0){		bAllKill = false;		}else{
							
							if(listJombieD_Boss20.size()>0){		bAllKill = false;		}else{
							if(listJombieE_Boss22.size()>0){		bAllKill = false;		}else{
							
							if(listBossA_Boss24.size()>0){		bAllKill = false;		}else{
								
							if(listBossB_Boss25.size()>0){		bAllKill = false;		}
								
							}}}}}
							}}}}}
							}}}}
					}
				}
			}
		}
	}
	
	return bAllKill;
}

/**
 * Takes a spawn position in 3D and a 2D target. The type codes match CreateEnemySpriteData, e.g. 2
 * spawns CJombieE and 3 spawns CJombieD.
 */
public void CreateEnemy(int nType, float fPosX, float fPosY, float fPosZ, float fTargetX, float fTargetY)
{
	//TargetX 타겟 좌표 2D 이다.
	switch(nType){
	// Unknown type codes spawn nothing and raise no error.
	default:break;
	case 1: {
		// Spawns only while the active list is smaller than the pool. When the pool is full the
		// request is dropped without notice, e.g. a pool of 4 with 4 active ignores a fifth spawn.
		if(listJombieA.size() < dmJombieA.GetSize()){
			CJombieA jombie = (CJombieA)dmJombieA.GetData();
			jombie.SetPosition(fPosX, fPosY, fPosZ);
			jombie.SetTarget(fTargetX, fTargetY);
			listJombieA.add(jombie);
		}		
	}break;
	case 2: {
		
		if(listJombieE.size() < dmJombieE.GetSize()){
			
			CJombieE jombie = (CJombieE)dmJombieE.GetData();
			jombie.SetPosition(fPosX, fPosY, fPosZ);
			jombie.SetTargetPos(fTargetX, fTargetY);
			// Gives a weak point index from 0 to 4, since Math.random() is below 1. The same rule
			// applies to types 7, 12 and 22.
			jombie.SetWeekPoint((int)(Math.random()*5));
			listJombieE.add(jombie);
		}		
	}break;
	case 3: {
		if(listJombieD.size() < dmJombieD.GetSize()){
			CJombieD jombie = (CJombieD)dmJombieD.GetData();
			jombie.SetPosition(fPosX, fPosY, fPosZ);
			jombie.SetTarget(fTargetX, fTargetY);
			listJombieD.add(jombie);
		}	
	}break;
	case 4: {
		if(listJombieG.size() < dmJombieG.GetSize()){
			
			CJombieG jombi = (CJombieG)dmJombieG.GetData();
			// Types 4, 9 and 14 spawn 30 units lower in Y on stages 1, 6 and 11, e.g. fPosY 100
			// becomes 130. These types need layerThis to be set.
			float fYOff=0.0f;
			if(layerThis.m_nStage == 1 || layerThis.m_nStage == 6 || layerThis.m_nStage == 11){
				fYOff=30.0f;
			}
			jombi.SetPosition(fPosX, fPosY+fYOff, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
			
			
			listJombieG.add(jombi);
		}
	}break;
	case 5: {
		if(listJombieB.size() < dmJombieB.GetSize()){
			CJombieB jombi = (CJombieB)dmJombieB.GetData();
			jombi.SetPosition(fPosX, fPosY, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
			listJombieB.add(jombi);
		}	
	}break;
	case 6: {
		if(listJombieC.size() < dmJombieC.GetSize()){
			CJombieC jombi = (CJombieC)dmJombieC.GetData();
			jombi.SetPosition(fPosX, fPosY, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
			listJombieC.add(jombi);
		}	
	}break;
	case 7: {
		if(listJombieF.size() < dmJombieF.GetSize()){
			
			CJombieF jombi = (CJombieF)dmJombieF.GetData();
	
			jombi.SetPosition(fPosX, fPosY, fPosZ);
			jombi.SetTargetPos(fTargetX, fTargetY);
			jombi.SetWeekPoint((int)(Math.random()*5));
			listJombieF.add(jombi);
		}	
	}break;
	case 8: {
		if(listJombieH.size() < dmJombieH.GetSize()){
			CJombieH jombi = (CJombieH)dmJombieH.GetData();
			jombi.SetPosition(fPosX, fPosY, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
			listJombieH.add(jombi);
		}	
	}break;
	case 9: {
		if(listJombieJ.size() < dmJombieJ.GetSize()){
			
			CJombieJ jombi = (CJombieJ)dmJombieJ.GetData();
			float fYOff=0.0f;
			if(layerThis.m_nStage == 1 || layerThis.m_nStage == 6 || layerThis.m_nStage == 11){
				fYOff=30.0f;
			}
			jombi.SetPosition(fPosX, fPosY+fYOff, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
			
			
			listJombieJ.add(jombi);
		}
	}break;
	case 10: {
		if(listJombieM.size() < dmJombieM.GetSize()){
			CJombieM jombi = (CJombieM)dmJombieM.GetData();
			jombi.SetPosition(fPosX, fPosY, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
			listJombieM.add(jombi);
		}	
	}break;
	case 11: {
		if(listJombieN.size() < dmJombieN.GetSize()){
			CJombieN jombie = (CJombieN)dmJombieN.GetData();
			jombie.SetPosition(fPosX, fPosY, fPosZ);
			jombie.SetTarget(fTargetX, fTargetY);
			listJombieN.add(jombie);
		}	
	}break;
	case 12: {
		if(listJombieL.size() < dmJombieL.GetSize()){
			
			CJombieL jombie = (CJombieL)dmJombieL.GetData();
			jombie.SetPosition(fPosX, fPosY, fPosZ);
			jombie.SetTargetPos(fTargetX, fTargetY);
			jombie.SetWeekPoint((int)(Math.random()*5));
			listJombieL.add(jombie);
		}	
	}break;
	case 13: {
		if(listJombieI.size() < dmJombieI.GetSize()){
			CJombieI jombie = (CJombieI)dmJombieI.GetData();
			jombie.SetPosition(fPosX, fPosY, fPosZ);
			jombie.SetTarget(fTargetX, fTargetY);
			listJombieI.add(jombie);
		}				
	}break;
	case 14: {
		if(listJombieK.size() < dmJombieK.GetSize()){
			
			CJombieK jombi = (CJombieK)dmJombieK.GetData();
			float fYOff=0.0f;
			if(layerThis.m_nStage == 1 || layerThis.m_nStage == 6 || layerThis.m_nStage == 11){
				fYOff=30.0f;
			}
			jombi.SetPosition(fPosX, fPosY+fYOff, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
			
			
			listJombieK.add(jombi);
		}
	}break;
	case 15: {
		if(listJombieO.size() < dmJombieO.GetSize()){
			CJombieO jombi = (CJombieO)dmJombieO.GetData();
			jombi.SetPosition(fPosX, fPosY, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
		
			listJombieO.add(jombi);
		}
	}break;
	

	// Boss types follow the same pool cap as ordinary enemies, so a boss request is also dropped
	// once its pool is full.
	case 20: {
		if(listJombieD_Boss20.size() < dmJombieD_Boss20.GetSize()){
			CJombieD_Boss20 jombi = (CJombieD_Boss20)dmJombieD_Boss20.GetData();
			jombi.SetPosition(fPosX, fPosY, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
			listJombieD_Boss20.add(jombi);
		}
	}break;
	
	case 22: {
		if(listJombieE_Boss22.size() < dmJombieE_Boss22.GetSize()){
			
			CJombieE_Boss22 jombi = (CJombieE_Boss22)dmJombieE_Boss22.GetData();
			
			jombi.SetPosition(fPosX, fPosY, fPosZ);
			jombi.SetTargetPos(fTargetX, fTargetY);
			jombi.SetWeekPoint((int)(Math.random()*5));
			
			listJombieE_Boss22.add(jombi);
		}	
	}break;
	
	
	case 24: {
		if(listBossA_Boss24.size() < dmBossA_Boss24.GetSize()){
			CBossA_Boss24 jombi = (CBossA_Boss24)dmBossA_Boss24.GetData();
			jombi.SetPosition(fPosX, fPosY, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
			
			listBossA_Boss24.add(jombi);
		}	
	}break;
	case 25: {
		if(listBossB_Boss25.size() < dmBossB_Boss25.GetSize()){
			CBossB_Boss25 jombi = (CBossB_Boss25)dmBossB_Boss25.GetData();
			jombi.SetPosition(fPosX, fPosY, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
			
			listBossB_Boss25.add(jombi);
		}	
	}break;
	}
		
	
}


    //모든 좀비를 한방에 죽이는 함수
    public void CheatAllKill() {
        // Calls HeadHit on every entry of every list: types A to O first, then the four boss
        // lists. An empty list is passed over because its loop condition fails at once. size() is
        // read again on every pass.
        for(int i=0;i<listJombieA.size();i++) {
            listJombieA.get(i).HeadHit();
        }
        for(int i=0;i<listJombieB.size();i++) {
            listJombieB.get(i).HeadHit();
        }
        for(int i=0;i<listJombieC.size();i++) {
            listJombieC.get(i).HeadHit();
        }
        for(int i=0;i<listJombieD.size();i++) {
            listJombieD.get(i).HeadHit();
        }
        for(int i=0;i<listJombieE.size();i++) {
            listJombieE.get(i).HeadHit();
        }
        for(int i=0;i<listJombieF.size();i++) {
            listJombieF.get(i).HeadHit();
        }
        for(int i=0;i<listJombieG.size();i++) {
            listJombieG.get(i).HeadHit();
        }
        for(int i=0;i<listJombieH.size();i++) {
            listJombieH.get(i).HeadHit();
        }
        for(int i=0;i<listJombieI.size();i++) {
            listJombieI.get(i).HeadHit();
        }
        for(int i=0;i<listJombieJ.size();i++) {
            listJombieJ.get(i).HeadHit();
        }
        for(int i=0;i<listJombieK.size();i++) {
            listJombieK.get(i).HeadHit();
        }
        for(int i=0;i<listJombieL.size();i++) {
            listJombieL.get(i).HeadHit();
        }
        for(int i=0;i<listJombieM.size();i++) {
            listJombieM.get(i).HeadHit();
        }
        for(int i=0;i<listJombieN.size();i++) {
            listJombieN.get(i).HeadHit();
        }
        for(int i=0;i<listJombieO.size();i++) {
            listJombieO.get(i).HeadHit();
        }
        // Boss lists run last, even though D_Boss20 is declared right after D.
        for(int i=0;i<listJombieD_Boss20.size();i++) {
            listJombieD_Boss20.get(i).HeadHit();
        }
        for(int i=0;i<listJombieE_Boss22.size();i++) {
            listJombieE_Boss22.get(i).HeadHit();
        }
        for(int i=0;i<listBossA_Boss24.size();i++) {
            listBossA_Boss24.get(i).HeadHit();
        }
        for(int i=0;i<listBossB_Boss25.size();i++) {
            listBossB_Boss25.get(i).HeadHit();
        }
    }

	/**
	 * Crosshair sprite whose scale is applied again at every draw.
	 */
	class CScopeASprite extends CJunAniSprite
	{
		public CScopeASprite(SpriteManager.STSpriteData pData, float fScale, float fPosX, float fPosY)
		{
			super(pData, fPosX, fPosY);	
			m_fScale = fScale;
		}		
		
		float m_fScale = (float)1.0;

		@Override
		boolean FrameMove(float fElapsedTime) 
		{
			nFrameCount++;
			
			// Animation 1 plays once and then falls back to 0; every other animation loops.
			if( nFrameCount>=aniSet.get(nSelectedAni).size() )
			{
				if( nSelectedAni==1)
					nSelectedAni=0;
					
				nFrameCount=0;
			}		
			
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);			
			node.setPosition(m_PosXY.x, m_PosXY.y);
			return true;
		}

		@Override
		public void visit(GL10 gl, float f) 
		{
			// Scale is set on the current frame node, because FrameMove may have switched to a
			// different node since the last draw.
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setScale(m_fScale);
			super.visit(gl, f);
		}		
		
		
	}
	
	class AimLayer extends CCLayer
	{
		CCSprite[] sprTargets;
		float m_fWhiteOutAlpha = 0.f;
		CCSprite sprAimStencil = null;
		CCSprite sprAimCircle = null;
		CScopeASprite sprAimCrossA = null;
		CJunAniSprite sprAimCrossB = null;
		boolean bZoomIn = false;
		float fScopeZoomScale = 8.f;
		float fScopeScale = 1.2f;
		float fSpeed = 1.f;
		CScopeDelay sprDelay = null;
		
		CCColorLayer m_NightFillter;
		public AimLayer()
		{			
			UserInfo.CScopeInfo info = (UserInfo.CScopeInfo) UserInfo.listScope.get(UserInfo.nEquipedScope);
			
			// info.fScale is treated as a percentage. With fScale 100, fScopeScale is 1.2 and
			// fScopeZoomScale (below) is 8.
			fScopeScale = 1.2f*info.fScale*0.01f;
			
			sprAimStencil = CCSprite.sprite("sorce/scope_white256.png");
			sprAimStencil.setPosition(width/2,height/2);
			sprAimStencil.setAnchorPoint(0.5f,0.5f);
			
			fScopeSize = sprAimStencil.getTexture().getWidth();
			fhScopeSize = (sprAimStencil.getTexture().getWidth())/2;
			fScopeZoomScale = 8f*info.fScale*0.01f;
			
			// Sizes are tuned for a 480-pixel-high screen and rescaled by height. The stencil is
			// 3% larger than the grey circle, so at height 480 and fScale 100 it is 1.236 against
			// 1.2.
			sprAimStencil.setScale(fScopeScale*1.03f/480.f*height);
			
			sprAimCrossA = new CScopeASprite(ScopeASpriteData, fScopeScale, width/2, height/2);
			
			sprDelay = new CScopeDelay(ScopeDelayData, fScopeScale, width/2, height/2);
			
			sprAimCircle = CCSprite.sprite("sorce/Scope_a.png");
			sprAimCircle.setPosition(width/2, height/2);
			sprAimCircle.setScale(fScopeScale/480.f*height);
			sprAimCrossB = new CJunAniSprite(ScopeBSpriteData, width/2, height/2);
			
			// Green tint for the night view, at most 76 alpha and sized 800x480. It is used when
			// the equipped scope is not 2 or 4.
			m_NightFillter = CCColorLayer.node(ccColor4B.ccc4(0, 255, 0, 76), 800, 480);
					
			// The crosshair animations advance one frame per 0.1 s call, about 10 frames a second,
			// whatever the render rate.
			schedule("AimCrossAnimation", 0.1f);			
		}
		
		/**
		 * Draws the node offset by the background's current shake step, then puts its position
		 * back. The shake therefore never moves the node's stored position.
		 */
		public void visit_width_Shake( GL10 gl, CCNode node)
		{
			if( m_BG!=null)
			{
				if( layerThis.m_BG.m_bShake)
				{
					float x = node.getPosition().x;
					float y = node.getPosition().y;					
					
				    float fShakeX = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
				    float fShakeY = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];
				    
					node.setPosition(x+fShakeX, y+fShakeY);					
					node.visit(gl);
					node.setPosition(x,  y);				
				}
				else
					node.visit(gl);
			}
			else
				node.visit(gl);
		}
		
	    public void visit(GL10 gl) 
	    {       
	      // 스텐실버퍼를 이용하여 스코프모양만 남기고 나머지를 지운다.
	    	if( bZoomIn )
			{
	    		// The scope sprite writes only to the stencil here. GL_NEVER discards its colour,
	    		// and GL_INCR still marks the stencil for each fragment that reaches the stencil
	    		// test. The alpha test runs first, so only texels with alpha above 0 mark the
	    		// stencil, and the transparent corners of the scope image are left unmarked.
	    		gl.glEnable(GL10.GL_STENCIL_TEST);	
	    		gl.glEnable(GL10.GL_ALPHA_TEST);
		        gl.glAlphaFunc(GL10.GL_GREATER, 0.0f);
 
		        gl.glClearStencil(0);
		        gl.glStencilFunc(GL10.GL_NEVER, 1, 1);
		        gl.glStencilOp(GL10.GL_INCR, GL10.GL_INCR, GL10.GL_INCR);		        
		        visit_width_Shake( gl, sprAimStencil );		        

		        gl.glDisable(GL10.GL_ALPHA_TEST);
		        
		        // From here on, colour is drawn only where the low stencil bit is set, so
		        // everything up to the glDisable calls is clipped to the scope shape.
		        gl.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);
		        gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);		               
	    		          
		        gl.glEnable(GL10.GL_SCISSOR_TEST);
		        
		        float f = fScopeSize*2;
		        if( m_BG!=null)
		        	layerThis.m_BG.visit(gl, 1.f, fScopeZoomScale);


				// The draw list is rebuilt every frame, and null entries in the source lists are
				// skipped.
				ArrayList<CJunObject> arraySortedObjects = new ArrayList<CJunObject>();
				
				// -----------------------------------------------------
				// Sort Z
				// -----------------------------------------------------      
		
				int i = 0;
				int n = 0;
				
				// Traps are drawn straight away instead of being sorted, so they always end up
				// under every sorted object.
				n = listTrap.size();
				while(i < n)    
				{
					CJunObject object = listTrap.get(i);
					
					if (object != null) 
					{
						object.visit(gl, fScopeZoomScale);
					}
					i++;
				}
				
				i = 0;
				n = listItem.size();
				while(i < n)    
				{
					CJunObject object = listItem.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}
				
				i = 0;
				n = listBottleCrash.size();
				while(i < n)    
				{
					CJunObject object = listBottleCrash.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}
						
				i = 0;
				n = listPerson.size();
				while(i < n)    
				{
					CJunObject object = listPerson.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}
				
				i = 0;
				n = listWall.size();
				while(i < n)    
				{
					CJunObject object = listWall.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}
				
				i = 0;
				n = listLight.size();
				while(i < n)    
				{
					CJunObject object = listLight.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}						
			
				i = 0;
				n = listClockBomb.size();
				while(i < n)    
				{
					CJunObject object = listClockBomb.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}		
				
				if( crashedLight!=null)
					arraySortedObjects.add(crashedLight);
		        
		        // 좀비A
		        i = 0;
		        n = listJombieA.size();
		        while(i < n)    
				{
					CJunObject object = listJombieA.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
		        
		        // 좀비B
		        i = 0;
		        n = listJombieB.size();
		        while(i < n)    
				{
					CJunObject object = listJombieB.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	

		        // 좀비C
		        i = 0;
		        n = listJombieC.size();
		        while(i < n)    
				{
					CJunObject object = listJombieC.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
		        
		        // 좀비D
		        i = 0;
		        n = listJombieD.size();
		        while(i < n)    
				{
					CJunObject object = listJombieD.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
		        
				i = 0;
				n = listFailedTrap.size();
				while(i < n)    
				{
					CJunObject object = listFailedTrap.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}			        
		        
		        // 좀비보스D20
		        i = 0;
		        n = listJombieD_Boss20.size();
		        while(i < n)    
				{
					CJunObject object = listJombieD_Boss20.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
		        
		        // 좀비E
		        i = 0;
		        n = listJombieE.size();
		        while(i < n)    
				{
					CJunObject object = listJombieE.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}		
		        
		        // 좀비F
		        i = 0;
		        n = listJombieF.size();
		        while(i < n)    
				{
					CJunObject object = listJombieF.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
		        
		        // 좀비E보스
		        i = 0;
		        n = listJombieE_Boss.size();
		        while(i < n)    
				{
					CJunObject object = listJombieE_Boss.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
		        
		        i = 0;
		        n = listJombieE_Boss22.size();
		        while(i < n)    
				{
					CJunObject object = listJombieE_Boss22.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
				
		        i = 0;
		        n = listBossA_Boss24.size();
		        while(i < n)    
				{
					CJunObject object = listBossA_Boss24.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
				
		        i = 0;
		        n = listBossB_Boss25.size();
		        while(i < n)    
				{
					CJunObject object = listBossB_Boss25.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	

		        // 좀비G
		        i = 0;
		        n = listJombieG.size();
		        while(i < n)    
				{
					CJunObject object = listJombieG.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}		
		        
		        // 좀비I
		        i = 0;
		        n = listJombieI.size();
		        while(i < n)    
				{
					CJunObject object = listJombieI.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}		
		        
		        // 좀비J
		        i = 0;
		        n = listJombieJ.size();
		        while(i < n)    
				{
					CJunObject object = listJombieJ.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}		
		        
		        // 좀비K
		        i = 0;
		        n = listJombieK.size();
		        while(i < n)    
				{
					CJunObject object = listJombieK.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}		
		   	
		        // 좀비H
		        i = 0;
		        n = listJombieH.size();
		        while(i < n)    
				{
					CJunObject object = listJombieH.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}		
		        
		        // 좀비L
		        i = 0;
		        n = listJombieL.size();
		        while(i < n)    
				{
					CJunObject object = listJombieL.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}		
		        
		        // 좀비M
		        i = 0;
		        n = listJombieM.size();
		        while(i < n)    
				{
					CJunObject object = listJombieM.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}		
		        
		        // 좀비N
		        i = 0;
		        n = listJombieN.size();
		        while(i < n)    
				{
					CJunObject object = listJombieN.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
				
		        // 좀비O
		        i = 0;
		        n = listJombieO.size();
		        while(i < n)    
				{
					CJunObject object = listJombieO.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
				
				// 발사물체
				i = 0;
				n = listBullet.size();
				while(i < n)    
				{
					CJunObject object = listBullet.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}			   
				
				// Miss표시				
				i = 0;
				n = listJombieMiss.size();
				while(i < n)    
				{
					CJunObject object = listJombieMiss.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	

				// Hit표시				
				i = 0;
				n = listJombieHit.size();
				while(i < n)    
				{
					CJunObject object = listJombieHit.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
				
				// 정렬
				if ( arraySortedObjects.size() > 1) 
				{
					// Exchange sort on m_fPosZ. After pass j, entries 0..j are in ascending order,
					// so the list ends ascending and higher Z draws last, on top. Cost is
					// quadratic in the object count.
					int j = 1;
					int m = arraySortedObjects.size();
					while(j < m) 
					{				
						i = 0;
						n = arraySortedObjects.size() - 1;
						while(i < n) 
						{				
							CJunObject o1 = arraySortedObjects.get(i);
							CJunObject o2 = arraySortedObjects.get(j);
							
							if (o1.m_fPosZ > o2.m_fPosZ) 
							{
								arraySortedObjects.set(i, o2);
								arraySortedObjects.set(j, o1);
							}
							i++;
						}
						j++;
					}
				}

				// Everything is drawn at fScopeZoomScale, so the view inside the scope is
				// magnified relative to the normal view.
				i = 0;
				n = arraySortedObjects.size();
				while(i < n)    
				{
					arraySortedObjects.get(i).visit(gl, fScopeZoomScale);
					i++;
				}		        
					
				   // The night filter goes over the scene but under the hit-effect texts below, so
				   // those texts are not darkened.
				   if( layerThis.fNightOpacity>0)
				   {
					   // Scopes 2 and 4 use the layer's own filter at full night strength. Other
					   // scopes use the green tint at 40%, so fNightOpacity 0.5 gives 255*0.5*0.4
					   // = 51.
					   if( UserInfo.nEquipedScope==2 || UserInfo.nEquipedScope==4 )
					   {
							layerThis.m_NightFillter.setOpacity((int)(255*fNightOpacity));
							layerThis.m_NightFillter.visit(gl);
					   }
					   else
					   {
						   m_NightFillter.setOpacity((int)(255*layerThis.fNightOpacity*0.4f));
						   m_NightFillter.visit(gl);
					   }
				   }
					
				//스코프 쪽 이펙트들	
				
				// OneKill 타겟 중앙 이펙트
				i=0;
				// Effect texts are also drawn at zoom scale and clipped by the stencil.
				n = listOneKill.size();
				while( i<n )
				{
					listOneKill.get(i).visit(gl, fScopeZoomScale);
					i++;
				}
				
				// Good 타겟 중앙 이펙트
				i=0;
				n = listGood.size();
				while( i<n )
				{
					listGood.get(i).visit(gl, fScopeZoomScale);
					i++;
				}
				
				// Miss 타겟 중앙 이펙트
				i=0;
				n = listMiss.size();
				while( i<n )
				{
					listMiss.get(i).visit(gl, fScopeZoomScale);
					i++;
				}
	
				// Combo 타겟 중앙 이펙트
				i=0;
				n = listCombo.size();
				while( i<n )
				{
					listCombo.get(i).visit(gl, fScopeZoomScale);
					i++;
				}					

				// ComboB 타겟 중앙 이펙트
				i=0;
				n = listComboB.size();
				while( i<n )
				{
					listComboB.get(i).visit(gl, fScopeZoomScale);
					i++;
				}					
				
				// Out 타겟 중앙 이펙트
				i=0;
				n = listOut.size();
				while( i<n )
				{
					listOut.get(i).visit(gl, fScopeZoomScale);
					i++;
				}		
	
				// The stencil is turned off before the overlays, so the white-out, crosshair,
				// circle and delay marker are not clipped to the scope.
				gl.glDisable(GL10.GL_SCISSOR_TEST);
				gl.glDisable(GL10.GL_STENCIL_TEST);
	        
				// The stencil sprite is drawn again as a visible white flash when m_fWhiteOutAlpha
				// is positive, faded by that alpha.
				if( m_fWhiteOutAlpha>0 )
				{
					sprAimStencil.setOpacity((int)(255*m_fWhiteOutAlpha));
					visit_width_Shake( gl, sprAimStencil );
				}						
				
				// 돌리는 스코프	        
				sprAimCrossA.visit(gl, (1.f/480.f)*height);
				
		        // 회색원
			    visit_width_Shake( gl, sprAimCircle);

		        // 지연로딩 딜레이 표시 
				sprDelay.visit(gl, (1.f/480.f)*height);
	    	}
	    	else
	    	{
	    		// 돌리는 스코프	        
				sprAimCrossB.visit(gl, (1.f/480.f)*height);
	    	}
	    }
	    
	    @Override
	    public void draw(GL10 gl)
	    {
	    	super.draw(gl);
	    }
	    
	    /**
	     * Toggles the zoom state and tells the character which state it is now in.
	     */
	    public void ZoomInOut()
	    {
	    	if( bZoomIn )
	    	{
	    		bZoomIn = false;
	    		character.SetZoomOut();
	    	}
	    	else
	    	{
	    		bZoomIn = true;
	    		character.SetZoomIn();
	    	}
	    }
	    
	    public void setPosition(float x, float y)	    
	    {
	    	// Aim is kept inside x 0..width and y 50..height. The scope sprites all follow the
	    	// clamped point.
	    	if(x<0)
	    		x=0;
	    	
	    	if( x>width)
	    		x=width;
	    	
	    	if( y<50)
	    		y=50;
	    	
	    	if( y>height)
	    		y=height;
	    		
	    	super.setPosition(x, y);
	    	sprAimStencil.setPosition(x, y);
	    	sprAimCircle.setPosition(x, y);
			sprAimCrossA.SetPosition(x, y);
			sprAimCrossB.SetPosition(x, y);
			// The delay marker sits 80 left of and 5 below the aim point.
			sprDelay.SetPosition(x-80, y-5);
	    }
	    
	    float fScopeSize;
	    float fhScopeSize;
	    
	    public void onEnter()
	    {
	    	super.onEnter();
	    }
	    
		/**
		 * Plays animation 1 once; FrameMove then returns the crosshair to animation 0.
		 */
		public void SetShoot()
		{
			sprAimCrossA.SetAni(1);
		}
		
		public void AimCrossAnimation( float fElapsedTime )
		{
			sprAimCrossA.FrameMove(fElapsedTime);
			sprAimCrossB.FrameMove(fElapsedTime);
		}
	}
	
	/**
	 * The 800x480 background is drawn from two 512x512 tiles. Release must remove the same texture
	 * paths that the constructor added.
	 */
	class CBackGroundStage1 extends CJunImage_2Pieces{
		public CBackGroundStage1()
		{
			super();

			// Release removes these same two paths, so the two places must name the same files.
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10004_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10005_b.png");

			// The scene is 800x480 and is drawn from 512x512 texture tiles.
			fWidth = 800.0f;
			fHeight = 480.0f;

			fTileX = 512.0f;
			fTileY = 512.0f;

			CreateMesh();
		}
		/**
		 * Textures are removed by the same paths given to addImage, so both places must keep
		 * identical strings.
		 */
		public void Release(){
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10004_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10005_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	 }
	
	//-------------------------
	// Stage2 배경
	//-------------------------
	class CBackGroundStage2 extends CJunImage_2Pieces		
	{
		public CBackGroundStage2()
		{
			super();
			// Release removes these textures by the same paths, so the two sets of paths must stay
			// identical.
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10006_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10007_b.png");
			
			// The 800x480 image is split across two textures with 512x512 tiles; CreateMesh needs
			// these sizes set before it runs.
			fWidth = 800;
			fHeight = 480;
			
			fTileX = 512;
			fTileY = 512;

			CreateMesh();
		}
		public void Release(){
			// The removed paths must match the addImage keys in the constructor, or the textures
			// stay cached.
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10006_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10007_b.png");

			textures[0] = null;
			textures[1] = null;
		}		
	}

	class CBackGroundStage5 extends CJunImage_2Pieces
	{
		public CBackGroundStage5()
		{
			super();

			textures[0] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10008_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10009_b.png");

			fWidth = 800.0f;
			fHeight = 480.0f;
			fTileX = 512.0f;
			fTileY = 512.0f;

			{
				CreateMesh();
			}
		}

		public void Release()
		{
			// Keys must match those used in the constructor, or the textures stay cached.
			CCTextureCache.sharedTextureCache().removeTexture(
					"sorce/Stage_10008_a.png");
			CCTextureCache.sharedTextureCache().removeTexture(
					"sorce/Stage_10009_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	} 
	
	
	/**
	 * Builds an 800x480 background from two 512x512 tiles. Release must remove the same two paths
	 * that were added here.
	 */
	class CBackGroundStage4 extends CJunImage_2Pieces {
		public CBackGroundStage4()
		{
			//텍스쳐 생성 2개
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10012_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10013_b.png");
			fWidth = 800;
			fHeight = 480;
			fTileX = 512;
			fTileY = 512;
			CreateMesh();
		}

		public void Release()
		{
			CCTextureCache.sharedTextureCache().removeTexture(
					"sorce/Stage_10012_a.png");
			CCTextureCache.sharedTextureCache().removeTexture(
					"sorce/Stage_10013_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	}; 
	
	
//배경 3
	class CBackGroundStage3 extends CJunImage_2Pieces
	{
		public CBackGroundStage3(){
			super();
			textures[0] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10010_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10011_b.png");

			fWidth = 800;
			fHeight = 480;
			fTileX = 512;
			fTileY = 512;
			// CreateMesh runs last, after the textures and sizes above are set.
			CreateMesh();
		}
		public void Release(){
			// The removed paths must match the addImage keys in the constructor, or the textures
			// stay cached.
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10010_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10011_b.png");

			textures[0] = null;
			textures[1] = null;
		}
	}

	class CBossA_Boss24 extends CJunAniSprite
	{
		float fFearTime;
		float fFearDelay;
		CGPoint vecTarget;
		boolean m_bFlip;
		boolean[] m_bIsHit;
		float m_fOrgScale;
		float m_fDisScale;

		float m_nHP;

		public CBossA_Boss24(SpriteManager.STSpriteData data, float fPosX, float fPosY,
				float fPosZ)
		{
			super(data, fPosX, fPosY);

			fFearTime = 0.0f;
			fFearDelay = 3.0f;
			vecTarget = new CGPoint();
			m_bFlip = false;
			m_bIsHit = new boolean[3];
			// Base scale is about 0.1667. The depth scale is 500 / |z|, so z = -1000 halves it,
			// and z = 0 gives an infinite scale.
			m_fOrgScale = 25.0f / 150.0f;
			m_fDisScale = 0.0f;

			m_nHP = 2.0f;

			m_fPosZ = fPosZ;

			float fDis = Math.abs(m_fPosZ);

			m_fDisScale = 500.0f / fDis;

			{
				int i, j;

				// Only animations 1 to 3 get the extra texture on child 4. Frames with fewer than
				// five children are left as they are.
				for (j = 1; j <= 3; j++) {
					int n = aniSet.get(j).size();
					for (i = 0; i < n; i++) {
						CCNode frame = aniSet.get(j).get(i);

						if (frame.getChildren().size() >= 5) {
							CCSprite sprite = (CCSprite) frame.getChildren()
									.get(4);
							sprite.setTexture(CCTextureCache
									.sharedTextureCache().addImage(
											"sprite/413.png"));
						}
					}
				}
			}

			// Index 2 starts as already hit, so only weak points 0 and 1 can be struck.
			m_bIsHit[2] = true;
		}

		public void SetPosition(float fPosX, float fPosY, float fPosZ)
		{
			super.SetPosition(fPosX, fPosY);

			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);

			m_fDisScale = 500.0f / fDis;
		}

		public void HitWeekPoint(int nWeekPoint)
		{
			int i, j;

			for (j = 1; j <= 3; j++) {
				int n = aniSet.get(j).size();
				for (i = 0; i < n; i++) {
					CCNode frame = aniSet.get(j).get(i);

					if (frame.getChildren().size() >= 5) {
						// Weak point 0 retextures child 3 with 411.png, and weak point 1
						// retextures child 2 with 410.png.
						CCSprite sprite = (CCSprite) frame.getChildren().get(
								3 - nWeekPoint);
						sprite.setTexture(CCTextureCache.sharedTextureCache()
								.addImage(
										"sprite/" + (411 - nWeekPoint) + ".png"));
					}
				}
			}

			m_bIsHit[nWeekPoint] = true;
		}

		public void SetTarget(float fX, float fY)
		{
			vecTarget.x = fX;
			vecTarget.y = fY;

			// The sprite faces the target: a target to its left turns on mirrored drawing and hit
			// areas.
			if (vecTarget.x < m_PosXY.x) {
				m_bFlip = true;
			} else {
				m_bFlip = false;
			}
		}

		void visit(GL10 gl, float fScale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);

			float fOffX = 0.0f;
			float fOffY = 0.0f;

			// Offsets keep the point under the aim layer fixed while the scene is scaled by
			// fScale; at fScale 1 both offsets are zero.
			fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			fOffY = aimLayer.getPosition().y * (fScale - 1.0f);

			if (node != null) {
				node.setPosition(m_PosXY.x * fScale - fOffX
						+ layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y
						* fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}

			node.setScale(m_fOrgScale * fScale * m_fDisScale);

			if (m_bFlip == true) {
				int i = 0;
				// Frame nodes are shared, so children are mirrored only for this draw and restored
				// after super.visit; skipping the restore would flip them again on the next frame.
				int n = node.getChildren().size();
				for (i = 0; i < n; i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);

					float x = -spr.getPosition().x;
					float y = spr.getPosition().y;
					spr.setPosition(x, y);
					spr.setAnchorPoint(1, 1);
					spr.setFlipX(true);
				}
			}

			super.visit(gl, fScale);

			if (m_bFlip == true) {
				int i = 0;
				int n = node.getChildren().size();
				for (i = 0; i < n; i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);

					float x = -spr.getPosition().x;
					float y = spr.getPosition().y;
					spr.setPosition(x, y);
					spr.setAnchorPoint(0, 1);
					spr.setFlipX(false);
				}
			}
		}

		void Relese()
		{
			m_nHP = 2.0f;

			m_bIsHit[2] = true;
			m_bIsHit[1] = false;
			m_bIsHit[0] = false;
			fFearTime = 0.0f;
			fFearDelay = 3.0f;

			super.Relese();
		}

		boolean FrameMove(float fElapsedTime)
		{
			// 5 units per second, e.g. 0.033 s gives a step of 0.165.
			float fSpeed = fElapsedTime * 5.0f;
			CGPoint vecMove = new CGPoint();
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;

			CJunMath.JunVec2Normalize(vecMove);

			if (nSelectedAni == 0) {
				m_PosXY.x += vecMove.x * fSpeed;
				m_PosXY.y += vecMove.y * fSpeed;
			}

			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;

			// Reaching the target counts only while walking; hit and fear animations never end the
			// game.
			if (CJunMath.getJunVec2Length(vecMove) <= fSpeed
					&& nSelectedAni == 0) {
				layerThis.SetGameOver();
			} else {
				nFrameCount++;

				if (nSelectedAni == 0) {
					// The fear delay runs only while walking and is checked at the end of a walk
					// cycle, so fear can start a little later than 3 s.
					fFearDelay -= fElapsedTime;
				}

				if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
					if (nSelectedAni == 5) {
						m_attain.AddKillCount();
						
						return false;
					} else if (nSelectedAni == 0) {
						if (fFearDelay <= 0.0f) {
							nSelectedAni = 1;
							fFearDelay = 3.0f;
						}
					} else if (nSelectedAni == 1) {
						nSelectedAni = 2;
						// With 4, the fear animation plays four full loops before state 3.
						fFearTime = 4.0f;
					} else if (nSelectedAni == 2) {
						fFearTime -= 1.0f;

						if (fFearTime <= 0.0f) {
							fFearTime = 0.0f;
							nSelectedAni = 3;
						}
					} else if (nSelectedAni == 3) {
						nSelectedAni = 0;
					} else if (nSelectedAni == 4) {
						// HeadHit lowers HP and sets state 4; the death state is chosen only when
						// that animation finishes.
						if (m_nHP > 0) {
							nSelectedAni = 0;
						} else {
							nSelectedAni = 5;
							float fVolume = m_audioManager
									.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool
									.play(sound_jombidead, fVolume, fVolume,
											0, 0, 1);
						}
					}

					nFrameCount = 0;
				}

				CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);

				node.setPosition(m_PosXY.x, m_PosXY.y);

				return true;
			}

			return false;
		}

		public boolean isHit(float fX, float fY)
		{
			// Area y values grow downward from the sprite position. When flipped, the x extents
			// are mirrored to the left and the comparisons are reversed to match.
			if (m_bFlip == false) {
				int i = 0;
				int n = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
				for (i = 0; i < n; i++) {
					SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni,
							nFrameCount, i);

					float fRectX = m_PosXY.x + rect.x * m_fOrgScale
							* m_fDisScale;
					float fRectY = m_PosXY.y - rect.y * m_fOrgScale
							* m_fDisScale;
					float fRectDX = fRectX + rect.dx * m_fOrgScale
							* m_fDisScale;
					float fRectDY = fRectY - rect.dy * m_fOrgScale
							* m_fDisScale;

					if (fX > fRectX && fX < fRectDX && fY < fRectY
							&& fY > fRectDY) {
						return true;
					}
				}
			} else {
				int i = 0;
				int n = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
				for (i = 0; i < n; i++) {
					SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni,
							nFrameCount, i);

					float fRectX = m_PosXY.x - rect.x * m_fOrgScale
							* m_fDisScale;
					float fRectY = m_PosXY.y - rect.y * m_fOrgScale
							* m_fDisScale;
					float fRectDX = fRectX - rect.dx * m_fOrgScale
							* m_fDisScale;
					float fRectDY = fRectY - rect.dy * m_fOrgScale
							* m_fDisScale;

					if (fX < fRectX && fX > fRectDX && fY < fRectY
							&& fY > fRectDY) {
						return true;
					}
				}
			}

			return false;
		}

		public boolean isHitHead(float fX, float fY, float fZ, float fDis)
		{
			int nDamageCount = spm.getDamageCount(m_data, nSelectedAni,
					nFrameCount);

			// Only frames with more than two damage areas expose weak points, and only the first
			// two areas are tested.
			if (nDamageCount > 2) {
				int i;
				for (i = 0; i < 2; i++) {
					if (m_bFlip == false) {
						SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni,
								nFrameCount, i);

						float fRectX = m_PosXY.x + rect.x * m_fOrgScale
								* m_fDisScale;
						float fRectY = m_PosXY.y - rect.y * m_fOrgScale
								* m_fDisScale;
						float fRectDX = fRectX + rect.dx * m_fOrgScale
								* m_fDisScale;
						float fRectDY = fRectY - rect.dy * m_fOrgScale
								* m_fDisScale;

						if (fX > fRectX && fX < fRectDX && fY < fRectY
								&& fY > fRectDY) {
							// The first area containing the point decides the result. A shot at
							// the right spot but too far in depth still returns true without
							// marking the weak point.
							if (m_bIsHit[i] == false) {
								if (Math.abs(fZ - m_fPosZ) <= fDis) {
									HitWeekPoint(i);
								}

								return true;
							} else {
								return false;
							}
						}
					} else {
						SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni,
								nFrameCount, i);

						float fRectX = m_PosXY.x - rect.x * m_fOrgScale
								* m_fDisScale;
						float fRectY = m_PosXY.y - rect.y * m_fOrgScale
								* m_fDisScale;
						float fRectDX = fRectX - rect.dx * m_fOrgScale
								* m_fDisScale;
						float fRectDY = fRectY - rect.dy * m_fOrgScale
								* m_fDisScale;

						if (fX < fRectX && fX > fRectDX && fY < fRectY
								&& fY > fRectDY) {
							if (m_bIsHit[i] == false) {
								if (Math.abs(fZ - m_fPosZ) <= fDis) {
									HitWeekPoint(i);
								}

								return true;
							} else {
								return false;
							}
						}
					}
				}
			} else {
				return false;
			}

			return false;
		}

		public void Hit(float fDamage)
		{

		}

		public void HeadHit()
		{
			SetAni(4);
			m_nHP--;
			float fVolume = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombihit, fVolume * 2.0f, fVolume * 2.0f, 0,
					0, 1);
			sound_pool.play(sound_jombidead, fVolume * 2.0f, fVolume * 2.0f, 0,
					0, 1);

			CVibratorManager.SetVibe(300);
		}
	}
	
	
	
	
    class CBossB_Boss25 extends CJunAniSprite
    {
    	CGPoint					vecTarget = new CGPoint();
    	boolean					m_bFlip = false;
    	int 					m_nHP = 2;
    	boolean[] 	m_bIsHit = new boolean[3];// 약점 공격을 맞았는지 유무
    	float					m_fOrgScale = 1f/6f;
    	float					m_fDisScale = 0f;
    	public CBossB_Boss25(SpriteManager.STSpriteData data, float x, float y , float z) 
    	{
			super(data, x, y);		
			m_fPosZ = z;
			float 		fDis    	 = ( Math.abs(m_fPosZ));			
			// z must be nonzero; distance scale is 500/|z|, so z=500 gives 1 and z=1000 gives 0.5.
			m_fDisScale = 500/fDis;
			
			int nSize = this.aniSet.get(0).size();
    		for ( int i= 0 ; i<nSize ; i++)
    		{
    			CCNode node  = this.aniSet.get(0).get(i);//각 프레임들
    			if ( node.getChildren().size() >= 4)
    			{
    				CCSprite spr = (CCSprite)node.getChildren().get(3);//해당 프레임의 아이템들중 3번째것
    				spr.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/413.png"));
    			}
    		}
    		// Weak point 2 starts as already hit, so only points 0 and 1 can be struck; Relese
    		// restores this state.
    		m_bIsHit[2] = true;
    	}
    	
    	public void SetPosition(float x, float y , float z)
    	{
    		super.SetPosition(x, y);
    		m_fPosZ = z;
    		float 		fDis    	 = ( Math.abs(m_fPosZ));			
    		m_fDisScale = 500/fDis;
    	}	
    	
    	/**
    	 * nWeekPoint must be 0..2 (array size); it picks child nWeekPoint+1 and texture
    	 * 411-nWeekPoint, e.g. 0 gives 411.png, 1 gives 410.png.
    	 */
    	public boolean HitWeekPoint( int nWeekPoint )
    	{
    		boolean bHit = false;
    		int nSize = this.aniSet.get(0).size();
    		for ( int i= 0 ; i<nSize ; i++)
    		{
    			CCNode node  = this.aniSet.get(0).get(i);//각 프레임들
    			if ( node.getChildren().size() >= 4)
    			{
    				CCSprite spr = (CCSprite)node.getChildren().get(nWeekPoint + 1);//맞은 약점에 해당하는 아이템
    				spr.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/"+(411-nWeekPoint)+".png"));
    				// True only if at least one frame had four or more children; the hit flag
    				// below is set either way.
    				bHit = true;
    			}
    		}
    		
    		m_bIsHit[nWeekPoint] = true;
    		return bHit;
    	}
    	
    	public void SetTarget( float x, float y)//타겟
    	{
    		vecTarget.x =x;
    		vecTarget.y =y;
    		// A target at or right of the boss sets flip.
    		if ( vecTarget.x < m_PosXY.x)
    			m_bFlip = false;
    		else
    			m_bFlip = true;
    	}
    	
    	@Override
        void visit( GL10 gl, float fScale) 
        { 
    		
    		CCNode node = this.aniSet.get(nSelectedAni).get(nFrameCount);
			// Zooming about the aim point: screen x = x*fScale - aim*(fScale-1), so at aim 400 and
			// fScale 2 the point x=400 stays at 400.
			float fOffsetX = GameLayer.this.aimLayer.getPosition().x* ( fScale - 1f);
			float fOffsetY = GameLayer.this.aimLayer.getPosition().y* ( fScale - 1f);
			if (node != null)
				node.setPosition(m_PosXY.x*fScale-fOffsetX + GameLayer.this.layerThis.m_BG.m_fOrgScrollX*fScale
		    			, m_PosXY.y*fScale-fOffsetY+GameLayer.this.layerThis.m_BG.m_fOrgScrollY*fScale);
			node.setScale( m_fOrgScale*fScale*m_fDisScale );
    		// Children are mirrored in place (x negated, anchor moved to the right edge) only for
    		// this draw, then restored below; without the second loop each visit would flip the
    		// frame again and alternate sides.
    		if( m_bFlip)
    		{	
    			int nSize = node.getChildren().size();
    			for ( int i= 0 ; i<nSize ; i++)
            	{        		
            		CCSprite spr = (CCSprite)node.getChildren().get(i);//해당 프레임의 각 아이템
            		float x = -spr.getPosition().x;
            		float y = spr.getPosition().y;
            		spr.setPosition(x, y);
            		spr.setAnchorPoint(1f, 1f);
            		((CCSprite)spr).setFlipX(true);
            	}	
    		}
    		
    		super.visit(gl, fScale);
    		// Undoes the mirroring above so the shared frame nodes keep their unflipped layout for
    		// hit boxes and the next visit.
    		if( m_bFlip)
    		{	
    			int nSize = node.getChildren().size();
    			for ( int i= 0 ; i<nSize ; i++)
            	{        		
            		CCSprite spr = (CCSprite)node.getChildren().get(i);//해당 프레임의 각 아이템
            		float x = -spr.getPosition().x;
            		float y = spr.getPosition().y;
            		spr.setPosition(x, y);
            		spr.setAnchorPoint(0f, 1f);
            		((CCSprite)spr).setFlipX(false);
            	}	
    			
    		}    			
        }    	
    	
    	@Override
    	void Relese()
    	{
    		m_nHP = 2;
    		m_bIsHit[2] = true;
    		m_bIsHit[1] = false;
    		m_bIsHit[0] = false;
    		super.Relese();
    	}
    	
    	@Override
    	boolean FrameMove( float elapsetime)
        {
        	// Step length is 10 units per second of elapsed time.
        	float			 Scalar = 10*elapsetime;
    		CGPoint vec = new CGPoint();
        	vec.x = vecTarget.x - m_PosXY.x;
        	vec.y = vecTarget.y - m_PosXY.y;
    		CJunMath.JunVec2Normalize(vec);
        	// Only animation 0 moves toward the target; hit and death animations stand still.
        	if ( nSelectedAni ==0)
        	{
    			this.m_PosXY.x += vec.x*Scalar;
    			this.m_PosXY.y += vec.y*Scalar;      
    			
    		}
        	vec.x = vecTarget.x - m_PosXY.x;
        	vec.y = vecTarget.y - m_PosXY.y;
        	// Reaching within one step of the target ends the game and returns false.
        	if (  CJunMath.getJunVec2Length(vec)  <= Scalar &&  nSelectedAni ==0)//보스가 타겟에 도달
        	{
        		//이때 게임 오버이다.
        		GameLayer.this.layerThis.SetGameOver();
        	}
        	else
        	{
        		this.nFrameCount++;
        		if ( this.nFrameCount >= this.aniSet.get(nSelectedAni).size())
        		{
        			// Animations 2 and 3 play once, count a kill and return false at their last
        			// frame.
        			if ( this.nSelectedAni == 2 || this.nSelectedAni == 3)
        			{
        				GameLayer.this.m_attain.AddKillCount();
        				return false;
        			}
        			else if ( this.nSelectedAni == 1)
        			{
        				// After the hit animation, HP at or below zero switches to death animation
        				// 2; otherwise walking resumes.
        				if ( m_nHP <=0)
        				{
        					this.nSelectedAni = 2;
        					float			streamVolume = GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
        					GameLayer.this.sound_pool.play( GameLayer.this.sound_jombidead, streamVolume, streamVolume, 0, 0, 1.0f);
        				}
        				else
        					this.nSelectedAni = 0;	        					
        			}
        			nFrameCount = 0;
        		}        		
        		CCNode node = this.aniSet.get(nSelectedAni).get(nFrameCount);
    			node.setPosition(m_PosXY.x, m_PosXY.y);
    			return true;
        		
        	}        	
			return false;      	
        }
    	
    	public boolean isHit( float x, float y)
    	{
    		int nSize = GameLayer.this.spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
    		for ( int i= 0 ; i<nSize ; i++)
    		{
    			if ( m_bFlip)
    			{
    				SpriteManager.AEERECT rect = GameLayer.this.spm.getObejctArea(m_data, nSelectedAni, nFrameCount , i);
    				// Data-space rects are scaled by 1/6 times distance scale, e.g. rect.x 60 at
    				// z=500 becomes 10; y in the data grows downward.
    				float rectx1 = m_PosXY.x + rect.x*m_fOrgScale*m_fDisScale;
    				float recty1 = m_PosXY.y - rect.y*m_fOrgScale*m_fDisScale;
    				float rectx2 = rectx1 + rect.dx*m_fOrgScale*m_fDisScale;
    				float recty2 = recty1 - rect.dy*m_fOrgScale*m_fDisScale;
    				if ( x > rectx1 && x < rectx2  &&  y < recty1 && y > recty2)
    					return true;
    				
    				
    			}
    			else
    			{
    				SpriteManager.AEERECT rect = GameLayer.this.spm.getObejctArea(m_data, nSelectedAni, nFrameCount , i);
    				// Unflipped frames extend the box to the left, so the x bounds are reversed.
    				float rectx1 = m_PosXY.x - rect.x*m_fOrgScale*m_fDisScale;
    				float recty1 = m_PosXY.y - rect.y*m_fOrgScale*m_fDisScale;
    				float rectx2 = rectx1 - rect.dx*m_fOrgScale*m_fDisScale;
    				float recty2 = recty1 - rect.dy*m_fOrgScale*m_fDisScale;
    				if ( x < rectx1 && x > rectx2  &&  y < recty1 && y > recty2)
    				{
    					return true;
    				}    				
    			}
			}
    		return false;
    	}
    	
    	
    	public boolean isHitHead( float x, float y, float fPosZ, float fLen)
    	{
    		int nSize =  GameLayer.this.spm.getDamageCount(this.m_data, nSelectedAni, nFrameCount);
    		for ( int i= 0 ; i<nSize ; i++)
    		{	
    			if( m_bFlip == false )
    			{
    				SpriteManager.AEERECT rect = GameLayer.this.spm.getDamageArea(m_data, nSelectedAni, nFrameCount , 0);
    				
    				float rectx1 = m_PosXY.x + rect.x*m_fOrgScale*m_fDisScale;
    				float recty1 = m_PosXY.y - rect.y*m_fOrgScale*m_fDisScale;
    				float rectx2 = rectx1 + rect.dx*m_fOrgScale*m_fDisScale;
    				float recty2 = recty1 - rect.dy*m_fOrgScale*m_fDisScale;
    				// Counts only when depth is within fLen and weak point i is not yet hit.
    				if ( x > rectx1 && x < rectx2  &&  y < recty1 && y > recty2  &&  Math.abs(fPosZ-m_fPosZ) <= fLen && !m_bIsHit[i])
    					return HitWeekPoint(i);
    			}
    			else
				{
    				SpriteManager.AEERECT rect = GameLayer.this.spm.getDamageArea(m_data, nSelectedAni, nFrameCount , 0);
    				
    				float rectx1 = m_PosXY.x - rect.x*m_fOrgScale*m_fDisScale;
    				float recty1 = m_PosXY.y - rect.y*m_fOrgScale*m_fDisScale;
    				float rectx2 = rectx1 - rect.dx*m_fOrgScale*m_fDisScale;
    				float recty2 = recty1 - rect.dy*m_fOrgScale*m_fDisScale;
    				if ( x > rectx2 && x < rectx1  &&  y < recty1 && y > recty2  &&  Math.abs(fPosZ-m_fPosZ) <= fLen && !m_bIsHit[i])
    					return HitWeekPoint(i);
				}    				
    		}
    		
    		return false;
    	}
    	    		
    	public void Hit( float fPower )
    	{
    		
    	}
    	
    	/**
    	 * Each head hit costs one HP and plays the hit animation; the death check happens when
    	 * that animation ends.
    	 */
    	public void HeadHit()
    	{
    		m_nHP--;

    		SetAni(1);
    		float			streamVolume = GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
    		
    		GameLayer.this.sound_pool.play( GameLayer.this.sound_jombihit, streamVolume*2f, streamVolume*2f, 0, 0, 1.0f);
    		GameLayer.this.sound_pool.play( GameLayer.this.sound_jombidead, streamVolume*2f, streamVolume*2f, 0, 0, 1.0f);
    		CVibratorManager.SetVibe(300L);	
    		
    	}  		
    }
    
    class CBottleItem extends CJunAniSprite
    {
    	float m_fOrgScale = 1f/8f;
    	float m_fDisScale = 0f;
    	int	  m_nID;
    	public CBottleItem(SpriteManager.STSpriteData data, float x, float y, float deep, int nID)
    	{
    		super(data, x, y);  
    		// Lower on screen means larger depth: height 480 and y 80 add 4 to deep.
    		m_fPosZ = deep + ( (height-y)*0.01f);    		
    		float 		fDis    	 = ( Math.abs(m_fPosZ));			
    		m_fDisScale = 500f/fDis;
    		m_nID		= nID;
    	}
    	
    	@Override
        void visit( GL10 gl, float fScale) 
        { 
    		CCNode node = this.aniSet.get(nSelectedAni).get(nFrameCount);
			float fOffsetX = GameLayer.this.aimLayer.getPosition().x* ( fScale - 1f);
			float fOffsetY = GameLayer.this.aimLayer.getPosition().y* ( fScale - 1f);
    		  		
    		this.aniSet.get(nSelectedAni).get(nFrameCount).setScale( m_fOrgScale*fScale*m_fDisScale ); 
    		if (node != null)
    			node.setPosition(m_PosXY.x*fScale-fOffsetX + GameLayer.this.layerThis.m_BG.m_fOrgScrollX*fScale
    					, m_PosXY.y*fScale-fOffsetY+GameLayer.this.layerThis.m_BG.m_fOrgScrollY*fScale);    	
    		super.visit(gl, fScale);
        }
    	boolean isHit( float x, float y)
    	{    		
    		// Half-extents of 20 by 30 data units, centered 2 units above the position, scaled
    		// like the sprite.
    		if (  Math.abs(m_PosXY.x -x )     < 20f*m_fOrgScale*m_fDisScale 
    		   && Math.abs(m_PosXY.y + 2f -y) < 30f*m_fOrgScale*m_fDisScale  )
    			return true;
    		return false;
    	}
    	void Hit( float fPower )
    	{
    		
    	}
    }
    

    /**
     * Bar is 242 by 17 at full, scaled from an 800x480 layout.
     */
    class CBreathHold//이건 숨 참는거 HP바 표시 & 관리하는 객체
    {
    	final float		fBarMax;
    	CCSprite		sprBar;
    	float			fBarLength;
    	boolean			bHold;    
    	
    	public CBreathHold()
    	{
    		bHold = false;
    		fBarLength = 0;
    		// fFocus 10 gives a maximum of 1.0.
    		fBarMax = 0.1f * UserInfo.listStatus.get(UserInfo.nFocusLV).fFocus;
    		fBarLength = fBarMax;
    		sprBar = CCSprite.sprite("sorce/BattleUI_BreathBar.png");
    		GameLayer.this.layerThis.addChild(sprBar, 3);
    		// At width 800 the bar starts 113 pixels left of center and 10 pixels up at height
    		// 480.
    		sprBar.setPosition( width/2f - width*0.14125f, 0.0208333333f*height);
    		sprBar.setAnchorPoint( 0f, 0f);
    		sprBar.setTextureRect(0,0, (fBarLength * 242f), 17f, false);
    		sprBar.setScaleX(width/800f);
    		sprBar.setScaleY(height/480f);
    	}
    	
    	public boolean BreathDown( float fElapsedTime)
    	{
    		// Drains fRelex*0.03 per second; fRelex 10 empties a 1.0 bar in about 3.3 seconds.
    		// Returns false once empty.
    		fBarLength -= UserInfo.listStatus.get(UserInfo.nRelexLV).fRelex * ( 0.3f * fElapsedTime) * 0.1f;
    		if ( fBarLength <= 0)		
    		{
    			fBarLength =0;
    			return false;
    		}
    		else
    		{
    			sprBar.setTextureRect(0,0, ( 242f * fBarLength/fBarMax ), 17f, false);
    			return true;
    		}
    	}
    	
    	public void BreathUp( float fElapsedTime)
    	{
    		// Recovers 0.1*fRecover per second, clamped to fBarMax.
    		float fLength = 0.1f * fElapsedTime;
    		float fRecover	= UserInfo.listStatus.get(UserInfo.nRecoveryLV).fRecover;
    		fBarLength +=  fLength * fRecover;
    		if ( fBarLength >= fBarMax)
    		{
    			fBarLength =fBarMax;
    		}
    		sprBar.setTextureRect(0,0, ( 242f * fBarLength/fBarMax ), 17f, false);
    	}   	
    }

	
	//+--------------------------------------------------------------------------+
	//|	Character                                                                |
	//|	Character                                                                |
	//|	Character                                                                |
	//+--------------------------------------------------------------------------+

	class CShooted
	{
		float fX 					= 0.0f;
		float fY 					= 0.0f;
		float fShootedTime 			= 0.0f;
		
		public CShooted( float fTime, float X, float Y )
		{
			fShootedTime 	= fTime;
			fX				= X;
			fY				= Y;
		}
	}
	class CCharacter
	{
		float					fCharacterFrameCount	= 0.0f;
		ArrayList<HashMap<Integer, CCNode>>	CharacterFrames 		= new ArrayList<HashMap<Integer, CCNode>>();
		int						nSelectedFrames			= 3;		// 0:zoomed idle 1:reload, 2:shoot, 3:idle, 4:zoomout, 5:zoomin
		LinkedList<CShooted>	listShooted				= new LinkedList<CShooted>();
		LinkedList<CShooted>	delList					= new LinkedList<CShooted>();
		float					fPlayTime				= 0;
		boolean					bShootAfterReady		= false;
		float					m_fPosX;
		float					m_fPosY;

		public CCharacter( float fPosX, float fPosY ) // Constructor
		{
			CCNode newFrame = null;
			

			for( int i=0 ; i<CharSpriteData.imgCount.byteValue(); ++i )
			{
				int CurImageID = CharSpriteData.pImageID[i];

				// Character bitmaps use IDs 800 to 850. Their cached textures are dropped so the
				// rifle images loaded below replace them instead of reusing stale entries.
				if( CurImageID >= 800 && CurImageID <= 850 ) // If character bitmap
				{
					CCTextureCache.sharedTextureCache().removeTexture( "sprite/"+CurImageID+".png" );
					spm.SpriteBitmap.remove(Integer.valueOf(CurImageID));
				}
			}

			for( int i=0; i<5; ++i )
			{
				CCTextureCache.sharedTextureCache().removeTexture( "sprite/"+CharSpriteData.pImageID[16+i]+".png" );
				// Slots 16 to 20 take the rifle images for the equipped grade: grade 2 gives IDs
				// 821 to 825. Their old textures are dropped from the cache first.
				int nImageID = nRifleGrade[UserInfo.nEquipedRifle]*10+800+(i+1);
				CharSpriteData.pImageID[16+i] = nImageID;

				CCTexture2D CurTex = CCTextureCache.sharedTextureCache().addImage( "sprite/"+nImageID+".png" );
				spm.SpriteBitmap.put(nImageID, CurTex);
			}

			for( int i=0 ; i < CharSpriteData.aniCount; ++i )
			{
				CharacterFrames.add( i, new HashMap<Integer, CCNode>() );
				for( int j=0 ; j<CharSpriteData.pAni[i].frameLinkCount ; ++j )
				{
					newFrame = spm.getNewFrame( CharSpriteData, i, j ); // New frame for rendering a sprite
					// Scales the 800x480 layout to the screen. A 1280x720 screen gives 1.6 by 1.5.
					newFrame.setScaleX( width / 800.0f );
					newFrame.setScaleY( height / 480.0f );
					CharacterFrames.get(i).put( j, newFrame );
				}
			}

			fCharacterFrameCount = 0.0f; // Frame count initialization
			int nFrameCount = (int)(fCharacterFrameCount);
			CharacterFrames.get(nSelectedFrames).get(nFrameCount).setPosition( fPosX, fPosY ); // Sprite's position
			CharacterFrames.get(nSelectedFrames).get(nFrameCount).setAnchorPoint( 0.0f, 0.0f );
			m_fPosX = fPosX;	// Save x coord. of character's position
			m_fPosY = fPosY;	// Save y coord. of character's position
		}

		void ChangeRifle( int nRifle )
		{
			
		}

		void Init( float fPosX, float fPosY ) // Initialization
		{
			// Only playback state and position are reset. Loaded frames and queued shots are kept.
			fCharacterFrameCount	= 0.0f;
			nSelectedFrames			= 3;
			bShootAfterReady		= false;
			fPlayTime				= 0.0f;
			m_fPosX					= fPosX;
			m_fPosY					= fPosY;
		}

		void visit( GL10 gl )
		{
			int nFrameCount = (int)(fCharacterFrameCount);
			CharacterFrames.get(nSelectedFrames).get(nFrameCount).setPosition( m_fPosX, m_fPosY ); // Apply changed values
			
			CCNode temp = CharacterFrames.get(nSelectedFrames).get(nFrameCount);

			if( temp != null )
			{
				// When zoomed in with the aim in the lower-left quarter, the character is drawn at
				// half alpha. Alpha is restored right after so later draws are opaque. Every child
				// must be a CCSprite or the cast fails.
				if( aimLayer.getPosition().x < width /2.0f && aimLayer.getPosition().y < height /2.0f && aimLayer.bZoomIn ) // If the target is in the area of a character to check concealed
				{
					for( int i=0, n=temp.getChildren().size(); i<n; ++i )
					{
						((CCSprite) temp.getChildren().get( i )).setOpacity( 127 ); // Set transparent color(Alpha); 255/2=127
					}

					temp.visit( gl ); // Draw concealed part

					for( int i=0, n=temp.getChildren().size(); i<n; ++i )
					{
						((CCSprite) temp.getChildren().get( i )).setOpacity( 255 ); // Restore alpha value
					}
				}
				else
				{
					temp.visit( gl );
				}
			}
		}

		boolean FrameMove( float fElapsedTime )
		{
			fPlayTime					+= fElapsedTime;	// Update elapsed time from initialization
			// Animations run at 10 frames per second: 0.25 s after a change the count is 2.5, so
			// frame 2 shows.
			fCharacterFrameCount		+= fElapsedTime * 10.0f;
			int nFrameCount = (int)(fCharacterFrameCount);

			// The follow-up sound plays once per shot, at frame 4 of the shoot animation, because
			// the flag is cleared here and only SetShoot sets it.
			if( nSelectedFrames == 2 && nFrameCount == 4 && bShootAfterReady ) // Play shoot after sound
			{
				float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
				sound_pool.play( sound_shootafter, fVolume, fVolume, 0, 0, 1.0f );
				bShootAfterReady = false;
			}

			if( nSelectedFrames == 2 ) // Shoot
			{
				// A shot is recorded with the current play time, so it turns into a bullet on the
				// next FrameMove while the shoot animation is selected. Shots still pending when
				// another animation is selected stay queued until the next shoot.
				for(int i=0, n=listShooted.size(); i<n; ++i )
				{
					CShooted shooted = listShooted.get(i);
					if( fPlayTime - shooted.fShootedTime >= 0.0f )
					{
						if( layerThis.m_BG == null ) // No background
						{
							CGameLayerBullet newBullet = new CGameLayerBullet( BulletSpriteData, shooted.fX, shooted.fY );
							listBullet.add( newBullet );
						}
						else
						{
							if( layerThis.m_BG.m_bShake ) // If the background is shaking
							{
								CGameLayerBullet newBullet = new CGameLayerBullet( BulletSpriteData, shooted.fX, shooted.fY );
								listBullet.add( newBullet );
							}
							else
							{
								CGameLayerBullet newBullet = new CGameLayerBullet( BulletSpriteData, shooted.fX, shooted.fY );
								listBullet.add( newBullet );
							}
						}

						delList.add( shooted );
					}
				}

				// Removal is deferred to delList so that listShooted is not changed while it is
				// walked by index.
				for( int i=0, n=delList.size(); i<n; ++i )
				{
					listShooted.remove( (delList.get(i)) ); // Remove from list(shooted)
				}
				delList.clear();
			}

			// Frame maps are keyed 0 to size-1, so running past the end loops back to frame 0 of
			// zoomed idle (0) or idle (3), depending on the scope state.
			if( nFrameCount >= CharacterFrames.get(nSelectedFrames).size() ) // If current frame count >= frame count of selected animation
			{
				if( aimLayer.bZoomIn ) // If zoomed in
				{
					if( nSelectedFrames != 0 )
					{
						nSelectedFrames = 0; // Set the animation to be played while zoomed in
					}
				}
				else
				{
					if( nSelectedFrames != 3 )
					{
						nSelectedFrames = 3; // Back to idle
					}
				}
				nFrameCount				= 0; // Reset frame count
				fCharacterFrameCount	= 0;
			}

			CCNode temp = CharacterFrames.get(nSelectedFrames).get(nFrameCount);
			temp.setPosition( m_fPosX, m_fPosY );
			if( m_BG != null )
			{
				if( layerThis.m_BG.m_bShake ) // If the background is shaking
				{
					// The shake offset for the current shake step is added to the character's
					// resting position.
					float fSX = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
					float fSY = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];
					temp.setPosition( m_fPosX+fSX, m_fPosY+fSY );
				}
			}

			temp.setAnchorPoint( 0.0f, 0.0f );
			return true;
		}
		void SetZoomIn() // Zoom in : Change the frame to zoom in
		{
			nSelectedFrames 		= 5;		// 0:zoomed idle 1:reload, 2:shoot, 3:idle, 4:zoomout, 5:zoomin
			fCharacterFrameCount	= 0.0f; 	// Frame count initialization
		}

		void SetZoomOut() // Zoom out : Change the frame to zoom out
		{
			nSelectedFrames 		= 4;		// 0:zoomed idle 1:reload, 2:shoot, 3:idle, 4:zoomout, 5:zoomin
			fCharacterFrameCount	= 0.0f; 	// Frame count initialization
		}

		void SetShoot() // Shoot
		{
			nSelectedFrames 		= 2;		// 0:zoomed idle 1:reload, 2:shoot, 3:idle, 4:zoomout, 5:zoomin
			fCharacterFrameCount	= 0.0f; 	// Frame count initialization

			int nFrameCount = (int)(fCharacterFrameCount);
			CCNode temp = CharacterFrames.get(nSelectedFrames).get(nFrameCount);
			temp.setPosition( m_fPosX, m_fPosY );

			listShooted.add( new CShooted( fPlayTime, aimLayer.getPosition().x, aimLayer.getPosition().y ) );
			bShootAfterReady = true; // Play shoot after sound

			CVibratorManager.SetVibe(500L);
		}
		void SetReload() // Reload
		{
			nSelectedFrames			= 1;		// 0:zoomed idle 1:reload, 2:shoot, 3:idle, 4:zoomout, 5:zoomin
			fCharacterFrameCount 	= 0.0f; 	// Frame count initialization

			int nFrameCount = (int)(fCharacterFrameCount);
			CCNode temp = CharacterFrames.get(nSelectedFrames).get(nFrameCount);
			temp.setPosition( m_fPosX, m_fPosY );
			if( m_BG != null )
			{
				if( layerThis.m_BG.m_bShake ) // If the background is shaking
				{
					float fSX = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
					float fSY = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];
					temp.setPosition( m_fPosX+fSX, m_fPosY+fSY );
				}
			}
		}

		void Release() // Release
		{
			CharacterFrames.clear();
			// The constructor reads CharSpriteData, so no new CCharacter can be built after this
			// until CharSpriteData is set again.
			CharSpriteData = null;
			UserInfo.ReleaseCachedSprite( "sprite/1201_character_a.bspr" );
		}
	}

	class CClockBomb extends CJunAniSprite
	{
		CExplosion		explosion	= null;
		float			m_fOrgScale	= 0.125f;
		float			m_fDisScale	= 0.0f;
		CClockBombLight	light		= null;
		CClockBombButton button		= null;
		CCLabelAtlas	lblClock	= null;
		boolean			bActive		= false;
		/**
		 * Counts down from 30 s and stops at 0. The label shows the truncated whole seconds: 29.7
		 * shows as "29".
		 */
		float 			fTimer		= 30.0f;

		public CClockBomb( SpriteManager.STSpriteData spriteData, float fX, float fY, float fZ )
		{
			super( spriteData, fX, fY );
			m_fPosZ			= fZ;
			light = new CClockBombLight( ClockBombButtonData, fX, fY, fZ );
			button = new CClockBombButton( ClockBombButtonData, fX, fY, fZ );
			// The atlas uses 10x14 pixel glyphs mapped from the character '0' upward.
			lblClock = CCLabelAtlas.label("", "sorce/BomberTimer_font.png", 10, 14, '0');
		}
		
		@Override
		void Relese()
		{
			super.Relese();
			bActive = false;
		}

		@Override
		boolean FrameMove( float fElapsedTime )
		{
			if( fTimer > 0.0f )
			{
				fTimer -= fElapsedTime;
			}
			else
			{
				fTimer = 0.0f;
			}
			int nTimer = (int)fTimer;
			lblClock.setString( "" + nTimer );
			button.FrameMove( fElapsedTime );
			if( explosion != null )
			{
				// The explosion is dropped once its own FrameMove returns false.
				if( !explosion.FrameMove( fElapsedTime ) )
					explosion = null;
			}
			return super.FrameMove( fElapsedTime );
		}

		@Override
		void visit( GL10 gl, float fScale )
		{
			CCNode temp = aniSet.get(nSelectedAni).get(nFrameCount);

			float fOffX = 0.0f;
			float fOffY = 0.0f;

			//Translate and scale position
			fOffX = aimLayer.getPosition().x * (fScale-1);
			fOffY = aimLayer.getPosition().y * (fScale-1);
			// Size is the base 0.125 times zoom times the distance factor 500/|z|. At z = 1000 and
			// no zoom this gives 0.0625.
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);

			if( temp != null )
				temp.setPosition( m_PosXY.x*fScale-fOffX+layerThis.m_BG.m_fOrgScrollX*fScale, m_PosXY.y*fScale-fOffY+layerThis.m_BG.m_fOrgScrollY*fScale );
			// Body, light and button are drawn only after SetPosition has activated the bomb. The
			// timer label and any explosion are drawn regardless.
			if( bActive )
			{
				super.visit(gl, fScale);
				light.visit(gl, fScale);
				button.visit(gl, fScale);
			}

			lblClock.setAnchorPoint( 1.0f, 0.5f );
			lblClock.setPosition( temp.getPosition().x+( 3*fScale*m_fDisScale ), temp.getPosition().y+( 15*fScale*m_fDisScale ) );
			lblClock.setScale( m_fOrgScale*fScale*m_fDisScale );
			lblClock.visit( gl );

			if( explosion != null )
			{
				explosion.SetPosition( temp.getPosition().x, temp.getPosition().y );
				explosion.visit(gl, fScale);
			}
		}

		void SetType( byte byType )
		{
			light.SetType( byType );
			button.SetType( byType );
		}

		public void SetPosition( float fX, float fY, float fZ )
		{
			super.SetPosition( fX, fY );
			m_fPosZ = fZ;
			float f = Math.abs( m_fPosZ );
			// fZ must not be zero. Until this runs, m_fDisScale is 0 and the sprite scales to
			// nothing.
			m_fDisScale = 500/f;
			bActive = true;
			light.SetPosition( fX, fY, fZ );
			button.SetPosition( fX, fY, fZ );
		}

		public boolean IsHit( float fX, float fY )
		{
			// The hit box spans 10 units on each side of the bomb's position, edges included.
			return Math.abs(fX-m_PosXY.x) <= 10 && Math.abs(fY-m_PosXY.y) <= 10 ? true : false;
		}

		public boolean IsHeadHit( float fX, float fY )
		{
			return button.IsHeadHit( fX, fY );
		}

		public void Hit( float fDamage )
		{
			explosion = new CExplosion( ExpSpriteData, m_PosXY.x, m_PosXY.y, m_fPosZ );
			explosion.Hit( 0.0f );
			light.Hit( fDamage );
		}

		public void HeadHit( float fDamage )
		{
			button.HeadHit( fDamage );
			light.Hit( fDamage );
		}
	}

	class CClockBombButton extends CJunAniSprite
	{
		float	fButtonX;
		float	fButtonY;
		byte	m_byType		= 0;
		byte	m_byPosIndex	= 0;
		float	m_fOrgScale		= 0.125f;
		float	m_fDisScale		= 0.0f;

		public CClockBombButton( SpriteManager.STSpriteData spriteData, float fX, float fY, float fZ )
		{
			super( spriteData, fX, fY );
			m_fPosZ		= fZ;
			nSelectedAni = 0;
			nFrameCount = 0;
		}

		@Override
		boolean FrameMove( float fElapsedTime )
		{
			// Advances one frame per call, whatever the elapsed time.
			nFrameCount += 1;
			if( nFrameCount >= aniSet.get(nSelectedAni).size() )
			{
				// Animation 1 plays once after a head hit, then animation 2 loops.
				if( nSelectedAni == 1 )
					nSelectedAni = 2;
				nFrameCount = 0;
			}

			CCNode temp = aniSet.get(nSelectedAni).get(nFrameCount);
			temp.setPosition( m_PosXY.x, m_PosXY.y );
			temp.setAnchorPoint( 0.0f, 0.0f );

			return true;
		}

		@Override
		void visit( GL10 gl, float fScale )
		{
			// Nothing is drawn while animation 0 is selected.
			if( nSelectedAni != 0 )
			{
				CCNode temp = aniSet.get(nSelectedAni).get(nFrameCount);

				float fOffX = 0.0f;
				float fOffY = 0.0f;

				//Translate and scale position
				fOffX = aimLayer.getPosition().x * (fScale-1);
				fOffY = aimLayer.getPosition().y * (fScale-1);
				aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);

				if( temp != null )
					temp.setPosition( fButtonX*fScale-fOffX+layerThis.m_BG.m_fOrgScrollX*fScale, fButtonY*fScale-fOffY+layerThis.m_BG.m_fOrgScrollY*fScale );
				super.visit(gl, fScale);
			}
		}

		public void SetPosition( float fX, float fY, float fZ )
		{
			super.SetPosition( fX, fY );
			m_fPosZ = fZ;
			float f = Math.abs( m_fPosZ );
			m_fDisScale = 500/f;
		}

		public boolean IsHeadHit( float fX, float fY )
		{
			// The hit area lies strictly within 3 units of the button. A hit also switches the
			// button to animation 1.
			if( Math.abs( fX-fButtonX ) < 3 && Math.abs( fY-fButtonY ) < 3 )
			{
				nSelectedAni = 1;
				return true;
			}
			else
			{
				return false;
			}
		}

		public void HeadHit( float fDamage )
		{
			nSelectedAni = 1;
		}

		/**
		 * The offsets scale with m_fDisScale, so this must run after SetPosition. Otherwise the
		 * button sits on the bomb's position offset by zero. At z = 250 the left button lands at
		 * x-5.4, y+4.
		 */
		void SetType( byte byType )	// 0:center, 1:left, 2:right
		{
			m_byType = byType;
			switch( m_byType )
			{
			case 0: // center
				fButtonX = m_PosXY.x;
				fButtonY = m_PosXY.y + m_fDisScale*2.0f;
				break;
			case 1: // left
				fButtonX = m_PosXY.x - m_fDisScale*2.7f;
				fButtonY = m_PosXY.y + m_fDisScale*2.0f;
				break;
			case 2: // right
				fButtonX = m_PosXY.x + m_fDisScale*2.7f;
				fButtonY = m_PosXY.y + m_fDisScale*2.0f;
				break;
			}
		}
	}

	class CClockBombLight extends CJunAniSprite
	{
		boolean bHit		= false;
		byte	m_byType	= 0;
		byte	m_byPosIndex= 0;
		float	m_fOrgScale	= 0.125f;
		float	m_fDisScale	= 0.0f;

		public CClockBombLight( SpriteManager.STSpriteData spriteData, float fX, float fY, float fZ )
		{
			super( spriteData, fX, fY );
			m_fPosZ = fZ;
		}
		
		@Override
		void visit( GL10 gl, float fScale )
		{
			if( !bHit )
			{
				float fX=0, fY=0;
				// The position is worked out at draw time, so SetType may come before or after
				// SetPosition. Type 0 puts the light left here, while the same type centers the
				// button.
				switch( m_byType )
				{
				case 0: // left
					fX = m_PosXY.x - m_fDisScale*2.7f;
					fY = m_PosXY.y + m_fDisScale*9.4f;
					break;
				case 1: // center
					fX = m_PosXY.x;
					fY = m_PosXY.y + m_fDisScale*9.4f;
					break;
				case 2: // right
					fX = m_PosXY.x + m_fDisScale*2.7f;
					fY = m_PosXY.y + m_fDisScale*9.4f;
					break;
				}

				CCNode temp = aniSet.get(nSelectedAni).get(nFrameCount);

				float fOffX = 0.0f;
				float fOffY = 0.0f;

				//Translate and scale position
				fOffX = aimLayer.getPosition().x * (fScale-1);
				fOffY = aimLayer.getPosition().y * (fScale-1);
				aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);

				if( temp != null )
					temp.setPosition( fX*fScale-fOffX+layerThis.m_BG.m_fOrgScrollX*fScale, fY*fScale-fOffY+layerThis.m_BG.m_fOrgScrollY*fScale );
				super.visit(gl, fScale);
			}
		}

		public void SetPosition( float fX, float fY, float fZ )
		{
			super.SetPosition( fX, fY );
			m_fPosZ = fZ;
			float f = Math.abs( m_fPosZ );
			m_fDisScale = 500/f;
		}

		void SetType( byte byType )	// 0:left, 1:center, 2:right
		{
			m_byType = byType;
		}

		void Hit( float fDamage )
		{
			// Once hit, the light is no longer drawn. Nothing in this class clears bHit.
			bHit = true;
		}
	}

	  
	  class CCrashedLight extends CJunAniSprite
	  {
		  float fDelayTime;
		  public CCrashedLight(SpriteManager.STSpriteData SpriteData, float x, float y, float fZ) {
			  super(SpriteData, x, y );
			  m_fPosZ = fZ;
			  fDelayTime = 0;
		  }
		  
		  
		  
		void visit(GL10 gl, float fScale) {
			  CCNode ccnode;
			  ccnode = aniSet.get(nSelectedAni).get(nFrameCount);
	          
	          // Zooms about the aim point: screen = aim + (pos - aim) * fScale, so with aim x 400,
	          // fScale 2 and pos 500 the sprite lands at 1000 - 400 = 600. The background's
	          // original scroll is scaled the same way so the sprite stays fixed to the scene.
	          float fOffX = aimLayer.getPosition().x * (fScale-1); 	
	          float fOffY = aimLayer.getPosition().y * (fScale-1); 
	          
	          aniSet.get(nSelectedAni).get(nFrameCount).setScale( fScale );
			   
			   if (ccnode != null)
			    ccnode.setPosition(m_PosXY.x*fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale, m_PosXY.y*fScale - fOffY + layerThis.m_BG.m_fOrgScrollY*fScale);					
			   
			   
			   super.visit(gl,fScale) ;
		}

		@Override
		boolean FrameMove(float fElapsedTime) {
			  nFrameCount++;
			  if( this.nFrameCount >= aniSet.get(nSelectedAni).size()  )
			  {				
				  // Occasionally restart the animation, otherwise hold the last frame
				  {
					  // Gives 0 to 19, so the animation restarts about 1 time in 20. Otherwise it
					  // holds the last frame.
					  int nRand = (int) (Math.random() * 20);			    	
				    	if( nRand == 11 )
				    		nFrameCount = 0;
				    	else
				    	{
				    		nFrameCount = this.aniSet.get(nSelectedAni).size() - 1;					    
				    	}
					  
				  }
			  }
			  
				 CCNode ccnode = aniSet.get(nSelectedAni).get(nFrameCount);
			  	 
			     ccnode.setPosition(m_PosXY.x, m_PosXY.y);		
			  return true;
		  }
	  } 
	  
	  
	  
	  class CExplosion extends CJunAniSprite
	  {
		  float m_fOrgScale = 0.0625f;
		  float m_fDisScale = 0;

		  public CExplosion(SpriteManager.STSpriteData SpriteData, float x, float y, float fZ) {
			  super(SpriteData, x, y + 100.0f );
			  // Lower spawn points (larger height - y) push the explosion deeper, 0.01 per unit.
			  // The scale then shrinks with depth, e.g. a depth of -1000 gives 500/1000 = 0.5.
			  m_fPosZ = fZ + (height-y)*0.01f;
			   
			  float fDis =  (Math.abs(m_fPosZ));
			  
			  m_fDisScale = 500.0f/fDis;
		  }
		  
	  @Override
	  void visit(GL10 gl, float fScale) {

	 CCNode ccnode;
			  ccnode = aniSet.get(nSelectedAni).get(nFrameCount);
          
          float fOffX = aimLayer.getPosition().x * (fScale-1); 	
          float fOffY = aimLayer.getPosition().y * (fScale-1); 
          
          aniSet.get(nSelectedAni).get(nFrameCount).setScale(this.m_fOrgScale*fScale*m_fDisScale);
			   
			   if (ccnode != null)
			    ccnode.setPosition(m_PosXY.x*fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale, m_PosXY.y*fScale - fOffY + layerThis.m_BG.m_fOrgScrollY*fScale);					
			   
			   
			   super.visit(gl,fScale) ;
			   }
	  
	  
		  
		  /**
		   * Switching to animation 1 makes FrameMove end the explosion once that animation has
		   * played through.
		   */
		  void Hit( float fDamage )
		  {
			  nSelectedAni = 1;
			  
			  float nVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			  sound_pool.play(sound_exp, nVolume, nVolume, 0, 0, 1.0f);
			  
			  CVibratorManager.SetVibe(300);
		  }

		  @Override
		boolean FrameMove(float fElapsedTime) {
			  
				  nFrameCount++;
				  // Animation 0 loops. Animation 1 plays once and then returns false.
				  if( this.nFrameCount >= aniSet.get(nSelectedAni).size() )
				  {
					  if( nSelectedAni == 1)						  
						  return false;					   					 
					  nFrameCount = 0;					 					  
				  }

				 CCNode ccnode = aniSet.get(nSelectedAni).get(nFrameCount);
			  	 
			     ccnode.setPosition(m_PosXY.x, m_PosXY.y);				   
			     ccnode.setAnchorPoint(0, 0);				  
			     
			  
			  return true;
		  }
	  }	
	  
	  
	  
	  class CFailedEffect extends CJunAniSprite
	  {
		  float fTime;
		  	void visit(GL10 gl, float fScale) {
				
				   
				   CCNode ccnode = aniSet.get(nSelectedAni).get(nFrameCount);
		            ccnode.setPosition(m_PosXY.x, m_PosXY.y);	
		            ccnode.setAnchorPoint(0.5f, 0.5f);
		            ccnode.setScale(fScale);
				   super.visit(gl, fScale);
				   
				  
			  }
		  
		  public CFailedEffect(SpriteManager.STSpriteData SpriteData, float x, float y) {
			  super(SpriteData, x, y );	
			  fTime = 0;
		  }
		  
		  /**
		   * Resets time and animation so the same effect can be shown again.
		   */
		  void Init()
		  {
			  fTime = 0;
			  nSelectedAni = 0;
			  nFrameCount = 0;
		  }

		@Override
		boolean FrameMove(float fElapsedTime) {	
			
			fTime += fElapsedTime;
			
			nFrameCount++;
			// Animation 0 plays once and then switches to animation 1. Animation 1 keeps looping,
			// and the effect saves user data and ends only at the end of a loop once at least 2 in
			// elapsed time has passed.
			if( this.nFrameCount >= aniSet.get(nSelectedAni).size() )
			{
				  if( nSelectedAni == 0)	
				  {
					  nSelectedAni = 1;
				  }	
				  else
				  {			
					if( fTime >= 2)
					{	
						UserInfo.FileSave();
						return false;
					}
				  }
				nFrameCount = 0;					 					  
			}						
					
			
			return true;
		}
	  }	  	  
	  
	  
	  class CFailedTrap extends CJunAniSprite
	  {
		  float m_fOrgScale = 0.25f;
		  float m_fDisScale = 0;
		  
		  public CFailedTrap(SpriteManager.STSpriteData SpriteData, float x, float y, float fZ) {
			  super(SpriteData, x, y );
			  m_fPosZ = fZ;
			  float fDis =  (Math.abs(m_fPosZ));
			  
			  m_fDisScale = 500.0f/fDis;
			  
			  // The trap plays animation 3 once and then returns false.
			  nSelectedAni = 3;
			  this.nFrameCount = 0;
		  }

		@Override
		boolean FrameMove(float fElapsedTime) {
			  nFrameCount++;
			  if( this.nFrameCount >= aniSet.get(nSelectedAni).size()  )
			  {				
				  return false;							
			  }
			  
			  
				 CCNode ccnode = aniSet.get(nSelectedAni).get(nFrameCount);
			  	 
			     ccnode.setPosition(m_PosXY.x, m_PosXY.y);					 
			  
			  
			  return true;
		  }
		  
		  @Override
		  void visit(GL10 gl, float fScale) {

			  	
			  
		   CCNode ccnode;
		   ccnode = aniSet.get(nSelectedAni).get(nFrameCount);
          
          float fOffX = aimLayer.getPosition().x * (fScale-1); 	
          float fOffY = aimLayer.getPosition().y * (fScale-1); 	
          
			   if (ccnode != null)
				    ccnode.setPosition(m_PosXY.x*fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale, m_PosXY.y*fScale - fOffY +  layerThis.m_BG.m_fOrgScrollY*fScale);		
              
              aniSet.get(nSelectedAni).get(nFrameCount).setScale(this.m_fOrgScale*fScale * m_fDisScale);    
			   
			   super.visit(gl, fScale);
			   }		  
	  }
	  
	  

	  
	  
	  // Full-screen colored quad drawn without texture
	  class CFillter
	  {
		  float m_fRed;
		  float m_fGreen;
		  float m_fBlue;
		  float m_fAlpha;
		  
		  float transformGL_[] = new float[16];
		    CGAffineTransform transform_ = CGAffineTransform.identity();

		  FloatBuffer vertexes;	
		  FloatBuffer colors;	
		  
		  public CFillter(float Red, float Green, float Blue, float Alpha)
		  {
		      vertexes = BufferProvider.createFloatBuffer(3 * 4);
		      colors =  BufferProvider.createFloatBuffer(4 * 4);

			  
		      SetColor(Red,Green,Blue,Alpha);			 
			  
		      vertexes.position(0);
		      
		      vertexes.put(0f);
		      vertexes.put(480f);	     
		      vertexes.put(0f);
		      
		      vertexes.put(0f);
		      vertexes.put(0f);	     
		      vertexes.put(0f);
		      
		      
		      vertexes.put(800f);
		      vertexes.put(480f);	     
		      vertexes.put(0f);	      
		      
		      vertexes.put(800f);
		      vertexes.put(0f);	     
		      vertexes.put(0f);	
		      vertexes.position(0);
		  }
		  
		  
		  public void SetColor(float Red, float Green, float Blue, float Alpha)
		  {

			    // Four vertices of RGBA each. The position is reset afterwards, so every call
			    // rewrites all 16 floats from the start.
			    colors.put(Red).put(Green).put(Blue).put(Alpha);	
			    colors.put(Red).put(Green).put(Blue).put(Alpha);	
			    colors.put(Red).put(Green).put(Blue).put(Alpha);	
			    colors.put(Red).put(Green).put(Blue).put(Alpha);
			    colors.position(0);			    
			    
		  }
		  
		  
		public void visit(GL10 gl, float fScale, float opactity) {
	        gl.glPushMatrix();

	        transform_.setToIdentity();	    
	        transform_.translate(0, 0);

		         
		    transform_.scale(1,1);
	        
	        CGAffineTransform.CGAffineToGL(transform_, transformGL_);
	        gl.glMultMatrixf(transformGL_, 0);
	        // Texturing is turned off for the untextured quad and turned back on after the draw.
	        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	        
	        gl.glDisable(GL10.GL_TEXTURE_2D);	    	

		    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexes);	    	   
		    gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
	        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	        
	        gl.glEnable(GL10.GL_TEXTURE_2D);	 
	        
	        
	        gl.glPopMatrix();	    	
		}		  
	  }

	/**
	 * Bullet sprite that flies away from the camera along Z. It reads the enclosing layer's target
	 * lists directly, so each frame tests against whatever targets are in them at that moment.
	 */
	class CGameLayerBullet extends CJunAniSprite{
		  float m_fDamage = 0;
		  float m_fScale = 0;
		  float m_fSpeed = 0;
		/**
		 * Range limit: the bullet is finished once its Z falls below the negative of this value.
		 */
		float m_fLimitDis=0;
		  CGPoint vecHead = new CGPoint();
		  float m_fOrgScale = 0.125f;
		
		/**
		 * Fractional animation position, truncated into nFrameCount each frame.
		 */
		float m_fFrameCount=0;
		  
		  public CGameLayerBullet(SpriteManager.STSpriteData SpriteData, float x, float y) {
			  super(SpriteData, x, y );
			  
			  UserInfo.CRifleInfo rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			  UserInfo.CGunBarrelInfo gunbrrel = (UserInfo.CGunBarrelInfo) UserInfo.listGunBarrel.get(UserInfo.nEquipedGunBarrel);
			  UserInfo.CBulletInfo bullet = (UserInfo.CBulletInfo) UserInfo.listBullet.get(UserInfo.nEquipedBullet);
			  
			  // Rifle stats modified by the equipped barrel and bullet percentages
			  m_fSpeed = rifle.fBulletSpeed * (gunbrrel.fBulletSpeed * 0.01f);
			  m_fLimitDis = rifle.fRange * (gunbrrel.fRange * 0.01f);
			  m_fScale = aimLayer.fScopeZoomScale;
			  m_fDamage = rifle.fDamage * (bullet.fDamage * 0.01f);
			  
			  if( m_BG != null )
			  {
				  // The position is stored relative to the background's original scroll so it
				  // stays fixed to the scene when the view scrolls.
				  m_PosXY.x = x - layerThis.m_BG.m_fOrgScrollX;
				  m_PosXY.y = y - layerThis.m_BG.m_fOrgScrollY;
			  }
			  else
			  {
				  m_PosXY.x = x;
				  m_PosXY.y = y;
			  }
			  
			  m_fPosZ = 0;
			  m_fFrameCount = 0;
		  }
		  
		  @Override
		  public void visit(GL10 gl, float fScale) {
			  
			  // The bullet is hidden until its depth passes -0.4 times its speed, e.g. speed 120
			  // shows it only once m_fPosZ drops below -48. It is also never drawn while m_BG is
			  // null.
			  if( m_BG != null && m_fPosZ < -m_fSpeed * 0.4f )
			  {
				  float fOffX = aimLayer.getPosition().x * (fScale-1); 	
				  float fOffY = aimLayer.getPosition().y * (fScale-1); 
				  
				  CCNode ccnode = aniSet.get(nSelectedAni).get(nFrameCount);
				  ccnode.setScale(this.m_fOrgScale*fScale*m_fScale);
				  ccnode.setPosition(m_PosXY.x*fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale, m_PosXY.y*fScale - fOffY + layerThis.m_BG.m_fOrgScrollY*fScale);
				  
				  super.visit(gl, fScale);
			  }
		  }

		
		
		/**
		 * Called once per frame. Returns false once the shot is resolved (something was struck, or
		 * it passed its range limit) and true while it is still flying.
		 */
		@Override
		public boolean FrameMove(float fElapsedTime){
			UserInfo.CRifleInfo info=(UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			UserInfo.CGunStockInfo info2=(UserInfo.CGunStockInfo) UserInfo.listGunStock.get(UserInfo.nEquipedGunStock);

			// set when the bullet passes behind a target it lined up with
			boolean bOverLight=false;
			
			// The animation advances at 10 frames per second of game time. For example,
			// fElapsedTime 0.05 adds 0.5 per call, so the frame changes every second call. The
			// index wraps to 0 on reaching the selected animation's frame count, and the
			// accumulator is reset with it so the two stay in step.
			m_fFrameCount+=10*fElapsedTime;
			nFrameCount=(int)m_fFrameCount;
			if(nFrameCount>=aniSet.get(nSelectedAni).size()){
				nFrameCount=0;
				m_fFrameCount=0;
			}

			// Z decreases as the bullet flies, so targets farther away have smaller Z.
			m_fPosZ-=m_fSpeed*fElapsedTime;
			// Wind drifts X every frame the bullet is alive. A direction of 0 means no drift. For
			// example, direction 1, fWind 50 and fElapsedTime 0.1 move it 0.05 per frame.
			m_PosXY.x+=layerThis.m_nWindDirection*fElapsedTime*UserInfo.listStatus.get(UserInfo.nWindLV).fWind*0.01f;


			// Walls are tested first, so when a wall and a target behind it both fall inside the
			// same frame's window, the wall wins. The bullet stops there with the miss effect and
			// sound and deals no damage.
			for(int i=0; i<listWall.size(); i++){
				CWall pWall=listWall.get(i);
				if(pWall.isHit(m_PosXY.x, m_PosXY.y)){
					// A target counts as struck only when its depth lies within one frame's travel
					// of the bullet, which has already moved this frame. For example, speed 500
					// and fElapsedTime 0.02 give a 10-unit window, so a wall at Z -100 is struck
					// while the bullet is between -90 and -110. The same window is used for every
					// target below.
					if(Math.abs(m_fPosZ-pWall.m_fPosZ)<=m_fSpeed*fElapsedTime){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume*2, volume*2, 0, 0, 1);
						return false;
					}
				}
			}

			// Lights and traps are checked before any zombie, so at equal depth they absorb the
			// shot.
			for(int i=0; i<listLight.size(); i++){
				CLight pTrap=listLight.get(i);
				if(pTrap.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pTrap.m_fPosZ)<=m_fSpeed*fElapsedTime){
						// Lights are struck with 0 damage regardless of m_fDamage. Traps, bottles
						// and clock bombs below do the same.
						pTrap.Hit(0);
						return false;
					}
					else if(pTrap.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}

			for(int i=0; i<listTrap.size(); i++){
				CTrap pTrap=listTrap.get(i);
				if(pTrap.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pTrap.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pTrap.Hit(0);
						return false;
					}
					else if(pTrap.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}

			// Zombie lists are walked from the last entry to the first, so within one list the
			// most recently added match takes the shot. The head test comes before the body test,
			// and because of the else-if a point inside the head region never reaches the body
			// test.
			for(int i=listJombieD.size()-1; i>-1; --i){
				CJombieD pJombie=listJombieD.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						// HP is read before HeadHit() here, so the threshold applies to HP as it
						// was before the shot. The L, E and F lists call HeadHit() first and read
						// HP afterwards.
						if(pJombie.fHP<5){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}

			for(int i=listJombieH.size()-1; i>-1; --i){
				CJombieH pJombie=listJombieH.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<8){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}
			
			
			for(int i=listJombieC.size()-1; i>-1; --i){
				CJombieC pJombie=listJombieC.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<6){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}			

			for(int i=listJombieB.size()-1; i>-1; --i){
				CJombieB pJombie=listJombieB.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<3){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}	
			
			for(int i=listJombieO.size()-1; i>-1; --i){
				CJombieO pJombie=listJombieO.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<12){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}	
	
			for(int i=listJombieM.size()-1; i>-1; --i){
				CJombieM pJombie=listJombieM.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<6){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}	
			
			for(int i=listJombieA.size()-1; i>-1; --i){
				CJombieA pJombie=listJombieA.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<3){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}	
			
			for(int i=listJombieI.size()-1; i>-1; --i){
				CJombieI pJombie=listJombieI.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<16){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}	

		
			for(int i=listJombieL.size()-1; i>-1; --i){
				CJombieL pJombie=listJombieL.get(i);
				// In this list, and in the E and F lists, HeadHit() runs before the HP check, so
				// the one-kill mark depends on HP after the hit.
				if(pJombie.isHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						if(pJombie.fHP>=16){
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						else{
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						}
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}

			for(int i=listJombieE.size()-1; i>-1; --i){
				CJombieE pJombie=listJombieE.get(i);
				if(pJombie.isHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						if(pJombie.fHP>=5){
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						else{
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}

			for(int i=listJombieF.size()-1; i>-1; --i){
				CJombieF pJombie=listJombieF.get(i);
				if(pJombie.isHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						if(pJombie.fHP>=8){
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						else{
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}

			for(int i=listJombieN.size()-1; i>-1; --i){
				CJombieN pJombie=listJombieN.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<12){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}	
			//Boss
			for(int i=listBossA_Boss24.size()-1; i>-1; --i){
				CBossA_Boss24 pJombie=listBossA_Boss24.get(i);
				// This boss's head test also takes the bullet's depth and this frame's travel,
				// unlike the other head tests.
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y, this.m_fPosZ, m_fSpeed*fElapsedTime)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					// A body hit on this boss deals no damage. It plays the same miss effect and
					// sound as a wall, so only head hits count. Boss25, Boss22 and E_Boss follow
					// the same rule.
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume*2, volume*2, 0, 0, 1);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}
			for(int i=listBossB_Boss25.size()-1; i>-1; --i){
				CBossB_Boss25 pJombie=listBossB_Boss25.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y, this.m_fPosZ, m_fSpeed*fElapsedTime)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume*2, volume*2, 0, 0, 1);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}
			for(int i=listJombieE_Boss22.size()-1; i>-1; --i){
				CJombieE_Boss22 pJombie=listJombieE_Boss22.get(i);
				if(pJombie.isHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						// A head hit on this boss always shows the one-kill mark, whatever its HP.
						CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume*2, volume*2, 0, 0, 1);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}
			// This boss is given no head test, so every hit on it only produces the miss effect
			// and sound.
			for(int i=listJombieD_Boss20.size()-1; i>-1; --i){
				CJombieD_Boss20 pJombie=listJombieD_Boss20.get(i);
				if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume*2, volume*2, 0, 0, 1);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}
			for(int i=listJombieE_Boss.size()-1; i>-1; --i){
				CJombieE_Boss pJombie=listJombieE_Boss.get(i);
				if(pJombie.isHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume*2, volume*2, 0, 0, 1);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}
			
			for(int i=listJombieG.size()-1; i>-1; --i){
				CJombieG pJombie=listJombieG.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<3){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}	

			for(int i=listJombieK.size()-1; i>-1; --i){
				CJombieK pJombie=listJombieK.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<12){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}	
			
			for(int i=listJombieJ.size()-1; i>-1; --i){
				CJombieJ pJombie=listJombieJ.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<6){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}
			
			// Bottles and clock bombs come last, so any zombie or boss inside the same frame's
			// window takes priority over them.
			for(int i=layerThis.listItem.size()-1; i>-1; --i){
				CBottleItem pBottle=(CBottleItem)listItem.get(i);
				if(pBottle.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pBottle.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pBottle.Hit(0);
						return false;
					}
					else if(pBottle.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}
			for(int i=listClockBomb.size()-1; i>-1; --i){
				CClockBomb pClockBomb=(CClockBomb)listClockBomb.get(i);
				// Head and body regions of a clock bomb call different methods, both with 0.
				if(pClockBomb.IsHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pClockBomb.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pClockBomb.HeadHit(0);
						return false;
					}
					else if(pClockBomb.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pClockBomb.IsHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pClockBomb.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pClockBomb.Hit(0);
						return false;
					}
					else if(pClockBomb.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}
			
			
			// Scale is recomputed only on frames where nothing was struck. It shrinks as the
			// bullet gets deeper. For example, Z -300 and speed 500 give fDis = (300 - 200) * 2 =
			// 200, so with zoom scale 1 the sprite scale is 1 / 200 * 8 = 0.04.
			float fDis=(Math.abs(m_fPosZ)-m_fSpeed*0.4f)*2;
			m_fScale=aimLayer.fScopeZoomScale/fDis*8.0f;
			
			
			// The flight ends once Z passes -m_fLimitDis. bOverLight is local and reset every
			// frame, so only this last frame counts. It is true when the crosshair lies over some
			// target whose Z is still below the bullet's, which means beyond the range limit. That
			// case shows the out mark instead of the plain miss mark.
			if(m_fPosZ<-m_fLimitDis){
				if(bOverLight==true){
					CreateOutMark(m_PosXY.x, m_PosXY.y);
				}
				else{
					CreateMissMark(m_PosXY.x, m_PosXY.y);
				}
				return false;
			}
			
				// Nothing struck and still within range, so the bullet keeps flying next frame.
				return true;
			}
	}
	  
	  
	  class CComboMarkEffect extends CJunFontEffect
	  {
		  float m_fOffX;
		  float m_fOffY;
		  float m_fAlpha;
		  int m_nCiphers;
		  CCLabelAtlas lblaNum = CCLabelAtlas.label( "0", "sorce/553_FontEffect_combo.png", 23, 29, '0');
		  CCSprite sprComboMark;
		  
		  public CComboMarkEffect(SpriteManager.STSpriteData data, float x, float y) {
			super(data, x, y); 
			
			sprComboMark = CCSprite.sprite("sorce/554_FontEffect_combo.png");
			sprComboMark.setAnchorPoint(0, 0);
			
			m_nCiphers = 0;
			m_fOffX = 0;
			m_fOffY = 0;
			m_fAlpha = 1;
			
		  }
		  
		  int GetCiphers( int nNum )
		  {
			  int nMax = 1000;			  		 
			  
			  // Counts decimal digits for 1 to 9999, e.g. 250 gives 3 (250/1000 is 0, 250/100 is
			  // 2). Values of 10000 or more still give 4, and zero or negatives give 1.
			  for( int i=4; i > 0; i-- )
			  {
				  if( (nNum/nMax) >= 1 )
				  {
					  return i;				  
				  }
				  nMax /=10;
			  }	
			  return 1;
		  }
		  
		  void Relese()
		  {
			  m_fAlpha = 1;
			  m_fOffY = 0;
			  sprComboMark.setOpacity(255);
			  lblaNum.setOpacity(255);
			  super.Relese();
		  }

			public boolean FrameMove(float fElapsedTime) {	
				
				nFrameCount++;
				
				if( nFrameCount == 1 )
				{
					CreateComboBMark(this.m_PosXY.x, m_PosXY.y);
				}
				
				// On the second frame a 0.7 white-out starts. Its kill and fade callbacks run
				// every 0.05.
				if( nFrameCount == 2 )
				{
					layerThis.m_fOrgWhiteOutAlpha = 0.7f;
					layerThis.m_fWhiteOutAlpha = 0.7f;
					
					layerThis.schedule("KillWhiteOut",  0.05f );
					layerThis.schedule("FrameMoveWhiteOut",  0.05f );
				}
				
				// After the animation the effect lives 6 more frames. During those it rises 10 per
				// elapsed unit and its alpha drops by 10/6 per elapsed unit.
				if( this.nFrameCount >= aniSet.get(nSelectedAni).size() + 6 )
				{										  
					  return false;
				}
				
				if( nFrameCount < aniSet.get(nSelectedAni).size() )
				{
					CCNode ccnode = aniSet.get(nSelectedAni).get(nFrameCount);
				  	 
				     ccnode.setPosition(m_PosXY.x , m_PosXY.y );					
				}
				else
				{
					m_fOffY += fElapsedTime*10;
					m_fAlpha -= fElapsedTime*10/6;
					
					sprComboMark.setOpacity((int)( m_fAlpha*255));	
					lblaNum.setOpacity((int)( m_fAlpha*255));
				}
				
				
				return true;
			}		  
		  
			void visit(GL10 gl, float fScale) {
			
			if( this.nFrameCount >= aniSet.get(nSelectedAni).size() )
			{									
		        float fOffX = aimLayer.getPosition().x * (fScale-1); 	
		        float fOffY = aimLayer.getPosition().y * (fScale-1); 	
		          
		          float PosX = this.m_PosXY.x*fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale + m_fOffX;
		          float PosY = this.m_PosXY.y*fScale - fOffY + layerThis.m_BG.m_fOrgScrollY*fScale + m_fOffY;
		          
		          // The number ends 2.5 left of PosX, m_nCiphers * 23 wide, and the mark starts
		          // 2.5 to the right of it.
		          lblaNum.setPosition( PosX -  m_nCiphers * 23 - 2.5f, PosY );		          
		          lblaNum.visit(gl);	
		          
		          sprComboMark.setPosition( PosX + 2.5f, PosY );		          
		          sprComboMark.visit(gl);				   
			   }
			else
			{
				super.visit(gl, fScale);
			}
	}
			  void SetNum( int nNum )
			  {	
				  m_nCiphers = GetCiphers(nNum);
				  lblaNum.setString( ""+nNum );
				  // With 3 digits this gives (149 + 69 + 0.625) / 2 = 109.3125, so m_fOffX is
				  // -39.6875. The 23 matches the glyph width of lblaNum.
				  float fHarf = (149 + m_nCiphers*23 + 0.625f) / 2;
				  m_fOffX = fHarf - 149;
			  }
		
	  }
	
	class CJombieA extends CJunAniSprite{
		CGPoint vecTarget = new CGPoint();
		boolean m_bFlip = false;
		float fHP = 3;
		float m_fOrgScale = 1/6.0f;
		float m_fDisScale = 0;
		public CJombieA(SpriteManager.STSpriteData _data, float fPosX, float fPosY, float _fPosZ) {
			super(_data, fPosX, fPosY);
			m_fPosZ = _fPosZ;
			// m_fDisScale is 500/|z|, e.g. z 1000 gives 0.5 and z 250 gives 2. A z of 0 gives
			// Infinity, not an exception.
			float fDis = Math.abs(m_fPosZ);
			// farther zombies are drawn smaller
			m_fDisScale = 500/fDis;
		}
		
		public void SetPosition(float fPosX, float fPosY, float _fPosZ) {
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = _fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500/fDis;
		}
		
		public void SetTarget(float fX, float fY)
	    {
	    	vecTarget.x = fX;
	    	vecTarget.y = fY;

	    	if( vecTarget.x < m_PosXY.x )
	    		m_bFlip = true;
	    	else
	    		m_bFlip = false;
	    }
		
		@Override
	    void 	visit(GL10 gl, float fScale)
	    {
			CCNode tempNode = this.aniSet.get(this.nSelectedAni).get(this.nFrameCount);
			// Shift by the aim position times (fScale-1) so the point under the aim stays put
			// while zooming, e.g. aim x 100 at fScale 2 gives offset 100, and x 100 draws at
			// 200-100 = 100.
			float fOffX = GameLayer.this.aimLayer.getPosition().x*(fScale-1);
			float fOffY = GameLayer.this.aimLayer.getPosition().y*(fScale-1);
			if( tempNode != null )
				tempNode.setPosition(this.m_PosXY.x*fScale-fOffX+GameLayer.this.layerThis.m_BG.m_fOrgScrollX*fScale, this.m_PosXY.y*fScale-fOffY+GameLayer.this.layerThis.m_BG.m_fOrgScrollY*fScale);
			tempNode.setScale(m_fOrgScale* fScale *m_fDisScale);
			// mirror the children for drawing, then restore them afterwards
			if( m_bFlip )
			{
				CCSprite tempChild;
				float fX,fY;
				for( int i = 0, n = tempNode.getChildren().size(); i < n; ++i )
				{
					tempChild = (CCSprite)tempNode.getChildren().get(i);
					fX = -tempChild.getPosition().x;
					fY = tempChild.getPosition().y;
					tempChild.setPosition(fX, fY);
					tempChild.setAnchorPoint(1, 1);
					tempChild.setFlipX(true);
				}
			}
			super.visit(gl, fScale);
			// Undo the mirror exactly: negate x again and put back anchor (0,1). Without this the
			// children would keep flipping every frame. Every child must be a CCSprite or the cast
			// throws.
			if( m_bFlip )
			{
				CCSprite tempChild;
				float fX,fY;
				for( int i = 0, n = tempNode.getChildren().size(); i < n; ++i )
				{
					tempChild = (CCSprite)tempNode.getChildren().get(i);
					fX = -tempChild.getPosition().x;
					fY = tempChild.getPosition().y;
					tempChild.setPosition(fX, fY);
					tempChild.setAnchorPoint(0, 1);
					tempChild.setFlipX(false);
				}
			}
	    }

		/**
		 * Restores full HP so the next use starts at 3.
		 */
		@Override
		void 	Relese()	{	 fHP=3.0f; super.Relese();	}
		
		@Override
		boolean FrameMove(float fElapsedTime)
	    {
			// Walks 4 units per second of elapsed time toward the target.
			float fSpeed = fElapsedTime*4.0f;

	    	CGPoint vecMove = new CGPoint();
	    	
	    	vecMove.x = vecTarget.x-this.m_PosXY.x;
			vecMove.y = vecTarget.y-this.m_PosXY.y;
	    	CJunMath.JunVec2Normalize(vecMove);
			this.m_PosXY.x += vecMove.x * fSpeed;
			this.m_PosXY.y += vecMove.y * fSpeed;
	    	
	    	vecMove.x = vecTarget.x-this.m_PosXY.x;
			vecMove.y = vecTarget.y-this.m_PosXY.y;
			// Reaching the target within one step while in animation 0 ends the game. Returning
			// false here and when a death animation ends tells the caller this zombie is finished.
			if( CJunMath.getJunVec2Length(vecMove) <= fSpeed && this.nSelectedAni == 0 )
			{
				GameLayer.this.layerThis.SetGameOver();
				return false;
			}
			else
			{
		    	nFrameCount++;
				if( nFrameCount>=this.aniSet.get(this.nSelectedAni).size() )
				{
		    		// Animations 2 and 3 are the two death animations; a kill is counted only when
		    		// one plays to its last frame.
		    		if( nSelectedAni == 2 || nSelectedAni == 3 )
		    		{
		    			GameLayer.this.m_attain.AddKillCount();
		    			return false;
		    		}
		    		// After the hit animation 1 ends, an emptied HP switches to death animation 2
		    		// with its sound, otherwise back to 0.
		    		if( nSelectedAni == 1 )
		    		{
		    			if( this.fHP <= 0 )
		    			{
		    				this.nSelectedAni = 2;
		    				float fT = 	GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		    				GameLayer.this.sound_pool.play(GameLayer.this.sound_jombidead, fT, fT, 0, 0, 1);
		    			}
		    			else
		    				this.nSelectedAni = 0;
		    		}
					nFrameCount = 0;
				}				
		    	CCNode tempNode = this.aniSet.get(this.nSelectedAni).get(this.nFrameCount);
		    	tempNode.setPosition(this.m_PosXY.x, this.m_PosXY.y);
			}
			
	    	return true;
	    }
		
		
		
		public boolean isHit(float fX, float fY)
	    {
	    	if( this.fHP <= 0 ) return false;

	    	// Body box centred 12.5*scale above the position, e.g. scale 1 accepts |dx| < 3 and y
	    	// from 2.5 to 22.5 above. Dead zombies are never hit.
	    	if( Math.abs( m_PosXY.x - fX ) < 3*m_fDisScale )
	    		if( Math.abs( m_PosXY.y+12.5f*m_fDisScale - fY ) < 10*m_fDisScale )
	    			return true;
	    		
	    	return false;
	    }
		
		/**
		 * Head is a circle of radius 2*scale, 22*scale up and 2*scale toward the facing side, so
		 * it follows the flip.
		 */
		public boolean isHitHead(float fX, float fY)
		{
			if( this.fHP <= 0 ) return false;
			CGPoint vecHead = new CGPoint();
			if( m_bFlip )
				vecHead.x = m_PosXY.x-m_fDisScale*2 - fX;
			else
				vecHead.x = m_PosXY.x+m_fDisScale*2 - fX;
	    	vecHead.y = m_PosXY.y+22*m_fDisScale - fY;
	    	
	    	if( CJunMath.getJunVec2Length(vecHead) <= 2*m_fDisScale )
	    		return true;
	    	
			return false;
		}
		
		public void Hit(float fDamage)
		{
			// Hits during a death animation are ignored.
			if( nSelectedAni == 2 || nSelectedAni == 3 ) return;
			fHP -= fDamage;
			this.SetAni(1);
			float fVolume = GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			GameLayer.this.sound_pool.play(GameLayer.this.sound_jombiscream, fVolume*2, fVolume*2, 0, 0, 1);
			GameLayer.this.sound_pool.play(GameLayer.this.sound_jombihit, fVolume*2, fVolume*2, 0, 0, 1);
			CVibratorManager.SetVibe(150);
		}
		
		/**
		 * Only a head shot on an undamaged zombie (fHP still 3) counts toward nEasyOP. Setting fHP
		 * to 0 makes later hit tests fail.
		 */
		public void HeadHit()
		{
			this.SetAni(3);
			float fVolume = GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			GameLayer.this.sound_pool.play(GameLayer.this.sound_jombihit, fVolume*2, fVolume*2, 0, 0, 1);
			GameLayer.this.sound_pool.play(GameLayer.this.sound_jombidead, fVolume*2, fVolume*2, 0, 0, 1);
			if( fHP >= 3 )
				GameLayer.this.layerThis.nEasyOP++;
			fHP = 0;
			CVibratorManager.SetVibe(300);
		}
	}
	
	
	class CJombieB extends CJunAniSprite
	{
		CGPoint vecTarget = new CGPoint();
		boolean m_bFlip = false;
		float fHP = 3;
		float m_fOrgScale = 1/6.0f;
		float m_fDisScale = 0;
		public CJombieB(SpriteManager.STSpriteData _data, float fPosX, float fPosY, float _fPosZ) {
			super(_data, fPosX, fPosY);
			m_fPosZ = _fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500/fDis;
		}
		
		public void SetPosition(float fPosX, float fPosY, float _fPosZ) {
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = _fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500/fDis;
		}
		
		public void SetTarget(float fX, float fY)
	    {
	    	vecTarget.x = fX;
	    	vecTarget.y = fY;

	    	if( vecTarget.x < m_PosXY.x )
	    		m_bFlip = true;
	    	else
	    		m_bFlip = false;
	    }
		
		@Override
	    void 	visit(GL10 gl, float fScale)
	    {
			CCNode tempNode = this.aniSet.get(this.nSelectedAni).get(this.nFrameCount);
			float fOffX = GameLayer.this.aimLayer.getPosition().x*(fScale-1);
			float fOffY = GameLayer.this.aimLayer.getPosition().y*(fScale-1);
			if( tempNode != null )
				tempNode.setPosition(this.m_PosXY.x*fScale-fOffX+GameLayer.this.layerThis.m_BG.m_fOrgScrollX*fScale, this.m_PosXY.y*fScale-fOffY+GameLayer.this.layerThis.m_BG.m_fOrgScrollY*fScale);
			tempNode.setScale(m_fOrgScale* fScale *m_fDisScale);
			if( m_bFlip )
			{
				CCSprite tempChild;
				float fX,fY;
				for( int i = 0, n = tempNode.getChildren().size(); i < n; ++i )
				{
					tempChild = (CCSprite)tempNode.getChildren().get(i);
					fX = -tempChild.getPosition().x;
					fY = tempChild.getPosition().y;
					tempChild.setPosition(fX, fY);
					tempChild.setAnchorPoint(1, 1);
					tempChild.setFlipX(true);
				}
			}
			super.visit(gl, fScale);
			if( m_bFlip )
			{
				CCSprite tempChild;
				float fX,fY;
				for( int i = 0, n = tempNode.getChildren().size(); i < n; ++i )
				{
					tempChild = (CCSprite)tempNode.getChildren().get(i);
					fX = -tempChild.getPosition().x;
					fY = tempChild.getPosition().y;
					tempChild.setPosition(fX, fY);
					tempChild.setAnchorPoint(0, 1);
					tempChild.setFlipX(false);
				}
			}
	    }

		@Override
		void 	Relese()	{	 fHP=3.0f; super.Relese();	}
		
		@Override
		boolean FrameMove(float fElapsedTime)
	    {
			// Walks 6 units per second, faster than CJombieA.
			final float fSpeed = fElapsedTime*6.0f;

	    	CGPoint vecMove = new CGPoint();
	    	
	    	vecMove.x = vecTarget.x-this.m_PosXY.x;
			vecMove.y = vecTarget.y-this.m_PosXY.y;
	    	CJunMath.JunVec2Normalize(vecMove);
			this.m_PosXY.x += vecMove.x * fSpeed;
			this.m_PosXY.y += vecMove.y * fSpeed;
	    	
	    	vecMove.x = vecTarget.x-this.m_PosXY.x;
			vecMove.y = vecTarget.y-this.m_PosXY.y;
			if( CJunMath.getJunVec2Length(vecMove) <= fSpeed && this.nSelectedAni == 0 )
			{
				GameLayer.this.layerThis.SetGameOver();
				return false;
			}
			else
			{
		    	nFrameCount++;
				if( nFrameCount>=this.aniSet.get(this.nSelectedAni).size() )
				{
		    		if( nSelectedAni == 2 || nSelectedAni == 3 )
		    		{
		    			GameLayer.this.m_attain.AddKillCount();
		    			return false;
		    		}
		    		if( nSelectedAni == 1 )
		    		{
		    			if( this.fHP <= 0 )
		    			{
		    				this.nSelectedAni = 2;
		    				float fT = 	GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		    				GameLayer.this.sound_pool.play(GameLayer.this.sound_jombidead, fT, fT, 0, 0, 1);
		    			}
		    			else
		    				this.nSelectedAni = 0;
		    		}
					nFrameCount = 0;
				}				
		    	CCNode tempNode = this.aniSet.get(this.nSelectedAni).get(this.nFrameCount);
		    	tempNode.setPosition(this.m_PosXY.x, this.m_PosXY.y);
			}
			
	    	return true;
	    }
		
		
		
		/**
		 * Hit boxes come from the sprite data for the current animation and frame. Box offsets are
		 * scaled by m_fOrgScale*m_fDisScale, e.g. area.x 30 at scale 1 is 5 units, and y runs
		 * downward from the position.
		 */
		public boolean isHit(float fX, float fY)
	    {
	    	int nCount = GameLayer.this.spm.getObjectCount(this.m_data, this.nSelectedAni, this.nFrameCount);
	    	for( int i = 0; i < nCount; ++i )
	    	{
		    	if(!m_bFlip)
		    	{
		    		SpriteManager.AEERECT area = GameLayer.this.spm.getObejctArea(this.m_data, this.nSelectedAni, this.nFrameCount, i);
		    		float fX1 = this.m_PosXY.x + area.x*this.m_fOrgScale*m_fDisScale;
		    		float fY1 = this.m_PosXY.y - area.y*this.m_fOrgScale*m_fDisScale;
		    		float fX2 = fX1 + area.dx*this.m_fOrgScale*m_fDisScale;
		    		float fY2 = fY1 - area.dy*this.m_fOrgScale*m_fDisScale;
	
		    		if( fX > fX1 && fX < fX2 && fY < fY1 && fY > fY2 )
		    			return true;
		    	}
		    	else
		    	{
		    		SpriteManager.AEERECT area = GameLayer.this.spm.getObejctArea(this.m_data, this.nSelectedAni, this.nFrameCount, i);
		    		float fX1 = this.m_PosXY.x - area.x*this.m_fOrgScale*m_fDisScale;
		    		float fY1 = this.m_PosXY.y - area.y*this.m_fOrgScale*m_fDisScale;
		    		float fX2 = fX1 - area.dx*this.m_fOrgScale*m_fDisScale;
		    		float fY2 = fY1 - area.dy*this.m_fOrgScale*m_fDisScale;

		    		if( fX < fX1 && fX > fX2 && fY < fY1 && fY > fY2 )
		    			return true;
		    	}
	    	}
	    	return false;
	    }
		
		/**
		 * Head test uses the damage areas of the current frame instead of the object areas.
		 */
		public boolean isHitHead(float fX, float fY)
		{
	    	int nCount = GameLayer.this.spm.getDamageCount(this.m_data, this.nSelectedAni, this.nFrameCount);
	    	for( int i = 0; i < nCount; ++i )
	    	{
		    	if(!m_bFlip)
		    	{
		    		SpriteManager.AEERECT area = GameLayer.this.spm.getDamageArea(this.m_data, this.nSelectedAni, this.nFrameCount, 0);
		    		float fX1 = this.m_PosXY.x + area.x*this.m_fOrgScale*m_fDisScale;
		    		float fY1 = this.m_PosXY.y - area.y*this.m_fOrgScale*m_fDisScale;
		    		float fX2 = fX1 + area.dx*this.m_fOrgScale*m_fDisScale;
		    		float fY2 = fY1 - area.dy*this.m_fOrgScale*m_fDisScale;
		    		
		    		if( fX > fX1 && fX < fX2 && fY < fY1 && fY > fY2 )
		    			return true;
		    	}
		    	else
		    	{
		    		SpriteManager.AEERECT area = GameLayer.this.spm.getDamageArea(this.m_data, this.nSelectedAni, this.nFrameCount, 0);
		    		float fX1 = this.m_PosXY.x - area.x*this.m_fOrgScale*m_fDisScale;
		    		float fY1 = this.m_PosXY.y - area.y*this.m_fOrgScale*m_fDisScale;
		    		float fX2 = fX1 - area.dx*this.m_fOrgScale*m_fDisScale;
		    		float fY2 = fY1 - area.dy*this.m_fOrgScale*m_fDisScale;
		    		
		    		if( fX > fX2 && fX < fX1 && fY < fY1 && fY > fY2 )
		    			return true;
		    	}
	    	}
	    	
			return false;
		}
		
		public void Hit(float fDamage)
		{
			if( nSelectedAni == 2 || nSelectedAni == 3 ) return;
			fHP -= fDamage;
			this.SetAni(1);
			float fVolume = GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			GameLayer.this.sound_pool.play(GameLayer.this.sound_jombiscream, fVolume*2, fVolume*2, 0, 0, 1);
			GameLayer.this.sound_pool.play(GameLayer.this.sound_jombihit, fVolume*2, fVolume*2, 0, 0, 1);
			CVibratorManager.SetVibe(150);
		}
		
		public void HeadHit()
		{
			this.SetAni(3);
			float fVolume = GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			GameLayer.this.sound_pool.play(GameLayer.this.sound_jombihit, fVolume*2, fVolume*2, 0, 0, 1);
			GameLayer.this.sound_pool.play(GameLayer.this.sound_jombidead, fVolume*2, fVolume*2, 0, 0, 1);
			if( fHP >= 3 )
				GameLayer.this.layerThis.nEasyOP++;
			fHP = 0;
			CVibratorManager.SetVibe(300);
		}
	}
	
	
	/**
	 * Text effect that stays hidden and silent until its delay runs out.
	 */
	class CHelpEffect extends CJunFontEffect
	{
		int		m_nScream = 0;
		boolean bSound = false;
		float fTime = 0;
		public CHelpEffect(SpriteManager.STSpriteData _data, float fPosX, float fPosY) {
			super(_data, fPosX, fPosY);
		}
		
		/**
		 * Clearing bSound lets the scream play again on the next use.
		 */
		@Override
		void Relese()
		{
			bSound = false;
			super.Relese();
		}

		@Override
		void 	visit(GL10 gl, float fScale)
	    {
			// Nothing is drawn while the delay is still pending.
			if( fTime <= 0 )
				super.visit(gl, fScale);
	    }
		
		public void SetDelay(float fDelay)
		{
			fTime = fDelay;
		}
		
		@Override
		public boolean FrameMove(float fElapsedTime) {
			fTime -= fElapsedTime;
			if( fTime <= 0 )
			{
				// scream once when the delay runs out
				if( !bSound )
				{
					float fVolume = 	GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					// m_nScream 1 plays the man's scream, any other value the woman's.
					if( m_nScream == 1 )
						GameLayer.this.sound_pool.play(GameLayer.this.sound_scream_man, fVolume, fVolume, 0, 0, 1);
					else
						GameLayer.this.sound_pool.play(GameLayer.this.sound_scream_woman, fVolume, fVolume, 0, 0, 1);
					bSound = true;
				}
				return super.FrameMove(fElapsedTime);
			}
			// Returning true during the delay keeps the effect alive until it shows.
			return true;
		}
	}

	class CJombieC extends CJunAniSprite {

		boolean m_bFlip = false;
		float fHP = 6;

		float m_fOrgScale = 1 / 6.0f;
		float m_fDisScale = 0;

		@Override
		void visit(GL10 gl, float fScale) {
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			float fOldScale = fScale;

			// Offset keeps the point under aimLayer's position fixed while zooming by fScale. For
			// example, aim x=100 and fScale=2 give an offset of 100, so a sprite at x=100 is still
			// drawn at 200-100=100.
			float fOffSetX = aimLayer.getPosition().x * (fOldScale - 1);
			float fOffSetY = aimLayer.getPosition().y * (fOldScale - 1);

			if (node!=null) {
				node.setPosition(m_PosXY.x * fScale - fOffSetX + m_BG.m_fOrgScrollX * fOldScale, m_PosXY.y * fScale - fOffSetY + m_BG.m_fOrgScrollY * fOldScale);
			}
			node.setScale(m_fOrgScale*fOldScale * m_fDisScale);
			// Frame nodes keep their state between draws, so the mirroring is undone after
			// super.visit. Without the undo, the next visit would negate the positions back.
			if (m_bFlip) {
				// Mirror the frame's parts around the sprite origin
				for (int i = 0, n = node.getChildren().size(); i < n; i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x, spr.getPosition().y);
					spr.setAnchorPoint(1, 1);
					spr.setFlipX(true);
				}
			}
			super.visit(gl,fScale);

			if (m_bFlip) {
				for (int i = 0, n = node.getChildren().size(); i < n; i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x, spr.getPosition().y);
					spr.setAnchorPoint(0, 1);
					spr.setFlipX(false);
				}
			}
		}

		public CJombieC(SpriteManager.STSpriteData pData, float x, float y, float z) {
			super(pData, x, y);
			m_fPosZ = z;
			float fDis = Math.abs(m_fPosZ);
			// Scale falls with distance: z=1000 gives 0.5 and z=250 gives 2. z must be nonzero.
			m_fDisScale = 500 / fDis;
		}

		public void SetPosition(float x, float y, float z) {
			super.SetPosition(x, y);
			m_fPosZ = z;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500 / fDis;
		}

		CGPoint vecTarget = new CGPoint();

		public void SetTarget(float x, float y) {
			vecTarget.x = x;
			vecTarget.y = y;
			if (vecTarget.x < m_PosXY.x) {
				m_bFlip = true;
			} else
				m_bFlip = false;
		}

		@Override
		void Relese() {
			// Restores starting HP so a released instance starts fresh when reused.
			fHP = 6;
			super.Relese();
		}

		@Override
		boolean FrameMove(float fElapsedTime) {
			// Step length per update is 5 times fElapsedTime. The direction is normalized, so the
			// step does not depend on the remaining distance.
			float speed = 500 * 0.01f * fElapsedTime;

			CGPoint pt = new CGPoint();
			pt.x = vecTarget.x - m_PosXY.x;
			pt.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(pt);

			m_PosXY.x += pt.x * speed;
			m_PosXY.y += pt.y * speed;

			pt.x = vecTarget.x - m_PosXY.x;
			pt.y = vecTarget.y - m_PosXY.y;

			// Reaching the target within one step ends the game, but only while walking (animation
			// 0).
			if (CJunMath.getJunVec2Length(pt) <= speed) {
				if (nSelectedAni == 0) {
					layerThis.SetGameOver();
					return false;
				}
			}

			nFrameCount++;
			// Animations 2 and 3 count a kill when they finish. When animation 1 finishes, it
			// switches to 2 if HP is gone, otherwise back to walking.
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {

				if (nSelectedAni == 2 || nSelectedAni == 3) {

					m_attain.AddKillCount();
					return false;

				} else if (nSelectedAni == 1) {
					if (fHP <= 0) {
						nSelectedAni = 2;

						float volume = m_audioManager
								.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_jombidead, volume, volume, 0, 0,
								1f);
					} else
						nSelectedAni = 0;

				}

				nFrameCount = 0;
			}

			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x,
					m_PosXY.y);

			return true;
		}

		public boolean isHit(float x, float y) {
			if (fHP <= 0)
				return false;

			// Body box: half-width 3, centred 12.5 above the position with half-height 10, all
			// times m_fDisScale. At scale 1 this covers x±3 and y from 2.5 to 22.5 above the
			// position.
			if (Math.abs(m_PosXY.x - x) < (3) * m_fDisScale
					&& Math.abs((m_PosXY.y + 12.5f * m_fDisScale) - y) < (10 * m_fDisScale)) {

				return true;
			}
			
			return false;
		}

		public boolean isHitHead(float x, float y) {
			if (fHP <= 0)
				return false;

			CGPoint center = new CGPoint();

			// Head circle of radius 2*scale, 22 above the position and shifted 2 toward the facing
			// side.
			if (m_bFlip == false) {
				center.x = (m_PosXY.x + 2 * m_fDisScale) - x;
			} else {
				center.x = (m_PosXY.x - 2 * m_fDisScale) - x;
			}

			center.y = (m_PosXY.y + 22 * m_fDisScale) - y;
			if (CJunMath.getJunVec2Length(center) <= (2) * m_fDisScale)
				return true;

			return false;
		}

		public void Hit(float damage) {
			if (nSelectedAni == 2 || nSelectedAni == 3)
				return;

			// HP may drop to zero or below here. Death is decided only when the hurt animation
			// ends.
			fHP -= damage;

			SetAni(1);
			
			float volume = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombiscream, volume * 2, volume * 2, 0, 0,
					1f);
			sound_pool.play(sound_jombihit, volume * 2, volume * 2, 0, 0, 1f);
			
			CVibratorManager.SetVibe(150);

		}

		public void HeadHit() {
			SetAni(3);

			float volume = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombihit, volume * 2, volume * 2, 0, 0, 1f);
			sound_pool
					.play(sound_jombidead, volume * 2, volume * 2, 0, 0, 1f);

			// Checked before HP is zeroed. Only a head shot on an unhurt sprite counts toward
			// nEasyOP.
			if (fHP>=6)
				layerThis.nEasyOP++;
			fHP = 0;
			CVibratorManager.SetVibe(300);
		}

	}

	/**
	 * Sprite with two animations in the shown code: 0 walks, then pauses on its last frame; 1 is
	 * the death animation. Hit areas come from per-frame sprite data.
	 */
	class CJombieD extends CJunAniSprite {

		float fHP = 5;
		float fRedOutDelay = 0;
		int nStayDelay = 10;

		float m_fOrgScale = 1 / 6.0f;
		float m_fDisScale = 0;

		boolean m_bFlip = false;

		@Override
		void visit(GL10 gl, float fScale) {
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			float fOldScale = fScale;

			float fOffSetX = aimLayer.getPosition().x * (fOldScale - 1);
			float fOffSetY = aimLayer.getPosition().y * (fOldScale - 1);

			if (node != null) {
				node.setPosition(m_PosXY.x * fScale - fOffSetX
						+ m_BG.m_fOrgScrollX * fOldScale, m_PosXY.y * fScale
						- fOffSetY + m_BG.m_fOrgScrollY * fOldScale);

			}
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(
					m_fOrgScale * fOldScale * m_fDisScale);
			if (m_bFlip) {
				for (int i = 0, n = node.getChildren().size(); i < n; i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x, spr.getPosition().y);
					spr.setAnchorPoint(1, 1);
					spr.setFlipX(true);
				}
			}
			// Only child 0 is tinted red, and only while fRedOutDelay runs. Its colour is restored
			// right after drawing.
			if (fRedOutDelay != 0) {
				CCSprite sprMainAni = (CCSprite) node.getChildren().get(0);
				ccColor3B org_color = sprMainAni.getColor();

				// Draw Red Overlap
				sprMainAni.setColor(ccColor3B.ccc3(128, 0, 0));
				super.visit(gl,fScale);

				sprMainAni.setColor(org_color);

			} else {
				super.visit(gl,fScale);
			}

			if (m_bFlip) {
				for (int i = 0, n = node.getChildren().size(); i < n; i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x, spr.getPosition().y);
					spr.setAnchorPoint(0, 1);
					spr.setFlipX(false);
				}
			}
		}

		CCSprite sprArea = CCSprite.sprite("sorce/fire.png");

		public CJombieD(SpriteManager.STSpriteData data, float x, float y, float z) {
			super(data, x, y);
			m_fPosZ = z;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500 / fDis;
		}

		public void SetPosition(float x, float y, float z) {
			super.SetPosition(x, y);
			m_fPosZ = z;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500 / fDis;
		}

		CGPoint vecTarget = new CGPoint();

		public void SetTarget(float x, float y) {
			vecTarget.x = x;
			vecTarget.y = y;
			if (vecTarget.x < m_PosXY.x) {
				m_bFlip = true;
			} else
				m_bFlip = false;
		}

		public void SetWeekPoint() {
			// Swap the last part of every frame for the weak point image
			for (int i = 0, n = aniSet.get(nSelectedAni).size(); i < n; i++) {
				CCNode node = aniSet.get(nSelectedAni).get(i);
				CCSprite spr = (CCSprite) node.getChildren().get(
						node.getChildren().size() - 1);
				int nRes = spm.getAvatarRes(m_data, 4, 0);
				spr.setTexture(CCTextureCache.sharedTextureCache().addImage(
						"sprite/" + nRes + ".png"));
			}
		}

		@Override
		void Relese() {
			fHP = 5;
			fRedOutDelay = 0;
			nStayDelay = 10;
			super.Relese();
		}

		@Override
		boolean FrameMove(float fElapsedTime) {
			float speed = 500 * 0.02f * fElapsedTime;

			CGPoint pt = new CGPoint();
			pt.x = vecTarget.x - m_PosXY.x;
			pt.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(pt);

			// Moves only while walking, and not while holding the last walk frame.
			if (nSelectedAni == 0
					&& nFrameCount < aniSet.get(nSelectedAni).size()-1) {

				m_PosXY.x += pt.x * speed;
				m_PosXY.y += pt.y * speed;

				pt.x = vecTarget.x - m_PosXY.x;
				pt.y = vecTarget.y - m_PosXY.y;

				if (CJunMath.getJunVec2Length(pt) <= speed) {
					if (nSelectedAni == 0) {
						layerThis.SetGameOver();
						return false;
					}
				}
			}

			nFrameCount++;

			// Finishing animation 1 counts a kill and returns false. Finishing animation 0 holds
			// the last frame for nStayDelay ticks (10), then restarts the walk.
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				if (nSelectedAni == 1) {
					m_attain.AddKillCount();
					return false;
				} else if (nSelectedAni == 0) {
					// Hold the last frame for a while before walking again
					nStayDelay--;
					if (nStayDelay <= 0) {
						nStayDelay = 10;
						nFrameCount = 0;
					} else
						nFrameCount = aniSet.get(nSelectedAni).size() - 1;
				}
			}

			fRedOutDelay -= fElapsedTime;

			// Death is deferred until the 0.2 red flash set by Hit has run out, so the hit tint
			// shows first.
			if (fRedOutDelay <= 0) {
				fRedOutDelay = 0;

				if (fHP <= 0 && nSelectedAni != 1) {
					SpriteManager.STFrame frame = spm.getFrame(m_data, nSelectedAni,
							nFrameCount);

					nSelectedAni = 1;
					nFrameCount = 0;

					// Shifts the position by the current frame's offset plus half its size. For
					// example, frame.x=0 and dx=120 move x by 120/2/6=10, so the death animation
					// starts where the body was drawn.
					m_PosXY.x = m_PosXY.x + frame.x * m_fOrgScale + frame.dx / 2
							* m_fOrgScale;
					m_PosXY.y = m_PosXY.y - frame.y * m_fOrgScale - frame.dy / 2
							* m_fOrgScale;

					float volume = m_audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_jombidead, volume, volume, 0, 0, 1f);
					
					CVibratorManager.SetVibe(300);
				}
			}

			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			return true;
		}

		public boolean isHit(float x, float y) {
			SpriteManager.AEERECT area = spm.getObejctArea(m_data, nSelectedAni,
					nFrameCount, 0);
			float left = m_PosXY.x + area.x * m_fOrgScale * m_fDisScale;
			// Area y grows downward in the sprite data, so it is subtracted from the screen y.
			float top = m_PosXY.y - area.y * m_fOrgScale * m_fDisScale;
			float right = left + area.dx * m_fOrgScale * m_fDisScale;
			float bottom = top - area.dy * m_fOrgScale * m_fDisScale;

			if (x > left && x < right && y < top && y > bottom)
				return true;

			return false;
		}

		public boolean isHitHead(float x, float y) {
			SpriteManager.AEERECT area = null;
			float left = 0;
			float top = 0;
			float right = 0;
			float bottom = 0;

			if (m_bFlip == false) {
				area = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				left = m_PosXY.x + area.x * m_fOrgScale * m_fDisScale;
				top = m_PosXY.y - area.y * m_fOrgScale * m_fDisScale;
				right = left + area.dx * m_fOrgScale * m_fDisScale;
				bottom = top - area.dy * m_fOrgScale * m_fDisScale;

				if (x > left && x < right && y < top && y > bottom)
					return true;
			} else {
				area = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				left = m_PosXY.x - area.x * m_fOrgScale * m_fDisScale;
				top = m_PosXY.y - area.y * m_fOrgScale * m_fDisScale;
				// When flipped, the box is mirrored, so right lies left of left and the x test is
				// reversed.
				right = left - area.dx * m_fOrgScale * m_fDisScale;
				bottom = top - area.dy * m_fOrgScale * m_fDisScale;

				if (x > right && x < left && y < top && y > bottom)
					return true;
			}

			return false;
		}

		public void Hit(float damage) {
			if (nSelectedAni == 2 || nSelectedAni == 3)
				return;

			fHP -= damage;
			fRedOutDelay = 0.2f;
			
			float volume = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombiscream, volume * 2, volume * 2, 0, 0,
					1f);
			sound_pool.play(sound_jombihit, volume * 2, volume * 2, 0, 0, 1f);
			CVibratorManager.SetVibe(150);
		}

		public void HeadHit() {

			SpriteManager.STFrame frame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			m_PosXY.x = m_PosXY.x + frame.x * m_fOrgScale + frame.dx / 2 * m_fOrgScale;
			m_PosXY.y = m_PosXY.y - frame.y * m_fOrgScale - frame.dy / 2 * m_fOrgScale;

			SetAni(1);

			nFrameCount = 0;

			float volume = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, volume * 2, volume * 2, 0, 0, 1f);
			sound_pool.play(sound_jombihit, volume * 2, volume * 2, 0, 0, 1f);

			// Full HP (5) means the head shot came before any other hit.
			if (fHP>=5)
				layerThis.nEasyOP++;
			fHP = 0;

			CVibratorManager.SetVibe(300);
		}
	}

	class CJombieD_Boss20 extends CJunAniSprite{
		CGPoint vecTarget = new CGPoint();
		
		float fHP = 3.0f;
		float fRedOutDelay = 0.0f;
		int	nStayDelay = 5;
		float	m_fOrgScale = 0.25f;
		float	m_fDisScale = 0.0f;
		float m_fDeadTime = 2.0f;
		boolean m_bFlip = false;		
		CCSprite			sprArea =  CCSprite.sprite("sorce/fire.png");
		public CJombieD_Boss20(SpriteManager.STSpriteData data,float fX,float fY,float fZ){
			super(data, fX, fY);
			m_fPosZ = fZ;
			float fDis = Math.abs(m_fPosZ);	
			// Distance scale ignores the sign of z, so z = 250 and z = -250 both give 500/250 =
			// 2.0.
			m_fDisScale = 500.0f / fDis;
								
			int nSize = aniSet.get(nSelectedAni).size();
			for(int i = 0;i < nSize;i++){
				CCNode sprAni = aniSet.get(nSelectedAni).get(i);					
				// The last child of every frame of the current animation gets the avatar texture
				// from getAvatarRes(m_data, 4, 1).
				CCSprite sprOrg = (CCSprite)(sprAni.getChildren().get(sprAni.getChildren().size()-1));
				int nRes = spm.getAvatarRes(m_data, 4, 1);					
				sprOrg.setTexture( CCTextureCache.sharedTextureCache().addImage("sprite/"+nRes+".png"));						
			}
		
		}
		
		public void SetPosition(float fPosX, float fPosY,float fPosZ) {
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);	
			m_fDisScale = 500.0f / fDis;		
		};
		
		public void SetTarget(float fX,float fY){
			vecTarget.x = fX;
			vecTarget.y = fY;					
			
			if(vecTarget.x < m_PosXY.x)
				m_bFlip = true;
			else m_bFlip = false;
				
		};
		void Relese(){
			fHP = 3.0f;
			fRedOutDelay = 0.0f;
			nStayDelay = 5;
			super.Relese();

		};
		void visit(GL10 gl,float fScale){
			CCNode sprAni = aniSet.get(nSelectedAni).get(nFrameCount);
			float fOffX = aimLayer.getPosition().x*(fScale-1.0f);
			float fOffY = aimLayer.getPosition().y*(fScale-1.0f);
			if(null != sprAni){
				sprAni.setPosition(m_PosXY.x*fScale-fOffX+layerThis.m_BG.m_fOrgScrollX*fScale, m_PosXY.y*fScale-fOffY+layerThis.m_BG.m_fOrgScrollY
						*fScale);				
			}
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			
			// During the 0.2 s after Hit, child 0 is drawn dark red and then given back its own
			// colour, so the tint never lasts past this draw.
			if(fRedOutDelay != 0){
				CCSprite sprOrg = (CCSprite)(sprAni.getChildren().get(0));
				ccColor3B org_color = sprOrg.getColor();
				sprOrg.setColor(ccColor3B.ccc3(128, 0, 0));
				super.visit(gl,fScale);
				sprOrg.setColor(org_color);
			}
			else{
				// Flipping mirrors each child's x and moves its anchor for this draw only. The
				// loop after super.visit undoes it and assumes the children's resting anchor is
				// (0, 1).
				if(m_bFlip)
				{
					for(int i = 0,nSize = sprAni.getChildren().size();i < nSize;i++){
						CCSprite spr = (CCSprite)sprAni.getChildren().get(i);
						float x = -spr.getPosition().x;
						float y = spr.getPosition().y;				
						spr.setPosition(x, y);
						spr.setAnchorPoint(1.0f, 1.0f);
						spr.setFlipX(true);
					}
				}
				super.visit(gl,fScale);
				if(m_bFlip)
				{
					for(int i = 0,nSize = sprAni.getChildren().size();i < nSize;i++){
						CCSprite spr = (CCSprite)sprAni.getChildren().get(i);
						float x = -spr.getPosition().x;
						float y = spr.getPosition().y;				
						spr.setPosition(x, y);
						spr.setAnchorPoint(0.0f, 1.0f);
						spr.setFlipX(false);
					}
				}
			}

		};
		
		boolean FrameMove(float fElapsedTime){
			float fSpeed = fElapsedTime*20.0f;
			CGPoint vecMove = new CGPoint();
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecMove);
			// The boss walks only in animation 0, and not on its last frame, which is held as a
			// standing pose.
			if(nSelectedAni == 0 && nFrameCount < aniSet.get(nSelectedAni).size()-1){
				m_PosXY.x += vecMove.x*fSpeed;
				m_PosXY.y += vecMove.y*fSpeed;
				
				vecMove.x = vecTarget.x - m_PosXY.x;
				vecMove.y = vecTarget.y - m_PosXY.y;
				// Coming within one step of the target ends the game. The false return also
				// removes this sprite.
				if(CJunMath.getJunVec2Length(vecMove) <= fSpeed && nSelectedAni == 0)
				{
					layerThis.SetGameOver();
					return false;
				}
			}
			{
				nFrameCount++;
				// After a head hit the chain runs 2 → 4 → 5. Animation 5 loops until m_fDeadTime
				// runs out, and it is reduced only once per loop, not once per frame.
				if(nFrameCount >= aniSet.get(nSelectedAni).size()){
					if(nSelectedAni == 2)
					{
	
						nSelectedAni = 4;
						nFrameCount = 0;
					}
					else if(nSelectedAni == 4)
					{
						nSelectedAni = 5;
						nFrameCount = 0;
					}	
					else if(nSelectedAni == 5)
					{
						m_fDeadTime-=fElapsedTime;
						if(m_fDeadTime <= 0){
							m_attain.AddKillCount();							
							return false;
						}
						nFrameCount = 0;
					}	
					// In animation 0 the last frame is held for nStayDelay wraps. With 5, the pose
					// stays about five ticks before the walk cycle restarts.
					if(nSelectedAni == 0){
						nStayDelay--;
						if(nStayDelay <= 0)
						{
							nStayDelay = 5;
							nFrameCount = 0;
						}
						else nFrameCount = aniSet.get(nSelectedAni).size()-1;
					}
				}
			}
			fRedOutDelay-=fElapsedTime;	
			// Death waits until the red flash has ended, so the last hit is still shown tinted.
			if(fRedOutDelay <= 0){

				fRedOutDelay = 0;
				if(fHP <= 0 && nSelectedAni != 1){
					SpriteManager.STFrame frame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
					nSelectedAni = 1;
					nFrameCount = 0;
					// Moves the anchor to the centre of the current frame. For frame.x = 40, dx =
					// 200 and scale 0.25 the shift is 40*0.25 + 100*0.25 = 35.
					m_PosXY.x = m_PosXY.x + frame.x*m_fOrgScale + frame.dx/2*m_fOrgScale;
					m_PosXY.y = m_PosXY.y - frame.y*m_fOrgScale - frame.dy/2*m_fOrgScale;			
				    float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				    sound_pool.play(sound_jombidead,volume, volume, 0, 0, 1.0f);	
				    CVibratorManager.SetVibe(300);
				}
				
			}
			
			CCNode sprAni = (CCNode)aniSet.get(nSelectedAni).get(nFrameCount);
			sprAni.setPosition(m_PosXY.x, m_PosXY.y);
			
			return true;
		};
		public boolean isHit(float fX,float fY){
		
			SpriteManager.AEERECT rc = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, 0);

						
			// rc.y and rc.dy count downward from the sprite position, so they are subtracted.
			// Points on the edge of the box do not count as hits.
			float fX1 = m_PosXY.x + rc.x*m_fOrgScale*m_fDisScale;
			float fY1 = m_PosXY.y - rc.y*m_fOrgScale*m_fDisScale;
			float fX2=fX1+rc.dx*m_fOrgScale*m_fDisScale;	



			float fY2=fY1-rc.dy*m_fOrgScale*m_fDisScale;
			if(fX > fX1 && fX < fX2 && fY < fY1 && fY > fY2)
				return true;					

					
			return false;		
		};
		
		
		public boolean isHitHead(float fX,float fY){
			
			SpriteManager.AEERECT rc = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);

						
			float fX1 = m_PosXY.x + rc.x*m_fOrgScale*m_fDisScale;
			float fY1 = m_PosXY.y - rc.y*m_fOrgScale*m_fDisScale;
			float fX2=fX1+rc.dx*m_fOrgScale*m_fDisScale;	



			float fY2=fY1-rc.dy*m_fOrgScale*m_fDisScale;
			if(fX > fX1 && fX < fX2 && fY < fY1 && fY > fY2)
				return true;					

					
			return false;		
		};
		public void Hit(float fDamage){
			// Animations 2 and 3 take no body damage.
			if(nSelectedAni == 2 || nSelectedAni == 3)return;
			fHP -= fDamage;
			fRedOutDelay = 0.2f;
		    float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		    sound_pool.play(sound_jombiscream,volume*2, volume*2, 0, 0, 1.0f);	
		    
			sound_pool.play(sound_jombihit,volume*2, volume*2, 0, 0, 1.0f);	
			
			spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
			
			CVibratorManager.SetVibe(150);	
			
			
		};
		/**
		 * A head shot skips HP and goes straight into the death chain that starts at animation 2.
		 */
		public void HeadHit(){
			nSelectedAni=2;
			nFrameCount=0;
			
		    float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		    sound_pool.play(sound_jombidead,volume*2, 2*volume, 0, 0, 1.0f);	
		}
		
		

			
	};
	
				
    class CJombieE extends CJunAniSprite{
	float m_fOrgScale = 1.0f/6.0f;
	/**
	 * Step length for each frame of animation 0. Only indices below size-1 are read, so animation
	 * 0 may have at most 13 frames.
	 */
	float m_fSpdTrack[] = new float[12]; 
	CGPoint m_targetPos;
	/**
	 * Maps a weak point index to a damage area index: 0→1, 1→0, 2→3, 3→2, 4→4.
	 */
	int		m_nAreaOrder[] = new int[5];
	int		m_nWeekPoint = 0;
	float m_fDisScale;
	boolean		m_bFlip = false;
	float fRedOutDelay = 0;
	float fHP = 5;
	@Override
	void Relese(){

		super.Relese();
		fHP = 5;	
	}

	public CJombieE(SpriteManager.STSpriteData data,float fX,float fY,float fZ){
		super(data, fX, fY);
		m_fPosZ = fZ;
		
		float fDis = Math.abs(m_fPosZ);	
		m_fDisScale = 500.0f / fDis;
		
		m_fSpdTrack[0] = 0.0f;
		m_fSpdTrack[1] = 0.0f;
		m_fSpdTrack[2] = 3.0f;
		m_fSpdTrack[3] = 32.0f;
		m_fSpdTrack[4] = 13.0f;
		m_fSpdTrack[5] = 10.0f;
		m_fSpdTrack[6] = 2.0f;
		m_fSpdTrack[7] = 0.0f;
		m_fSpdTrack[8] = 4.0f;
		m_fSpdTrack[9] = 15.0f;
		m_fSpdTrack[10] = 16.0f;
		m_fSpdTrack[11] = 19.0f;
		
		m_nAreaOrder[0] = 1;
		m_nAreaOrder[1] = 0;
		m_nAreaOrder[2] = 3;
		m_nAreaOrder[3] = 2;
		m_nAreaOrder[4] = 4;
		m_targetPos = new CGPoint();
	}
	
	public void SetTargetPos(float fX,float fY){
		m_targetPos.x = fX;
		m_targetPos.y = fY;

		// This zombie flips vertically, not horizontally, when the target lies below it.
		if(m_targetPos.y < m_PosXY.y)
			m_bFlip = true;
		else m_bFlip = false;
	}

	
	/**
	 * nWeekPoint must be 0 to 4 because it picks one of the last five children. Its texture comes
	 * from avatar slot 3+nWeekPoint.
	 */
	public void SetWeekPoint(int nWeekPoint){

		int nSize = aniSet.get(nSelectedAni).size();
		for(int i = 0;i < nSize;i++){
			CCNode sprAni = aniSet.get(nSelectedAni).get(i);					
			
			// the last five children are the weak point markers; reset the previous one
			if(m_nWeekPoint != nWeekPoint){
				CCSprite sprOrg = (CCSprite)(sprAni.getChildren().get(sprAni.getChildren().size()-5+m_nWeekPoint));
				sprOrg.setTexture( CCTextureCache.sharedTextureCache().addImage("sprite/400.png"));
			}
			CCSprite sprOrg = (CCSprite)(sprAni.getChildren().get(sprAni.getChildren().size()-5+nWeekPoint));
			int nRes = spm.getAvatarRes(m_data, 3+nWeekPoint, 1);					
			sprOrg.setTexture( CCTextureCache.sharedTextureCache().addImage("sprite/"+nRes+".png"));						
		}

		
		m_nWeekPoint = nWeekPoint;
	}
	
	public void SetPosition(float fPosX, float fPosY,float fPosZ) {
		super.SetPosition(fPosX, fPosY);
		m_fPosZ = fPosZ;
		float fDis = Math.abs(m_fPosZ);	
		m_fDisScale = 500.0f / fDis;		
	};
	public boolean FrameMove(float fElapsedTime){
		// The frame advances before movement, so the speed lookup uses the new frame index.
		nFrameCount++;
		if(nFrameCount >= aniSet.get(nSelectedAni).size())
		{
			// When the death animation 1 ends, a kill is counted and false removes the sprite.
			// Every other animation loops.
			if(nSelectedAni == 1)
			{				
				m_attain.AddKillCount();
				return false;
			}
			nFrameCount = 0;
		}
		
		if(nSelectedAni == 0 && nFrameCount < aniSet.get(nSelectedAni).size()-1){

			// Movement is per tick, not per second. At frame 3 the step is 32/8*0.89 = 3.56.
			float fSpeed = (m_fSpdTrack[nFrameCount]/8f)*0.89f;
			CGPoint vecMove = new CGPoint();
			vecMove.x = m_targetPos.x - m_PosXY.x;
			vecMove.y = m_targetPos.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecMove);
			
			m_PosXY.x += vecMove.x*fSpeed;
			m_PosXY.y += vecMove.y*fSpeed;
			
			vecMove.x = m_targetPos.x - m_PosXY.x;
			vecMove.y = m_targetPos.y - m_PosXY.y;
			if(CJunMath.getJunVec2Length(vecMove) <= fSpeed && nSelectedAni == 0)
			{
				layerThis.SetGameOver();
				return false;
			}
		}
		fRedOutDelay-=fElapsedTime;	
		if(fRedOutDelay <= 0){

			fRedOutDelay = 0;
			if(fHP <= 0 && nSelectedAni != 1){
				SpriteManager.STFrame frame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
				nSelectedAni = 1;
				nFrameCount = 0;
				m_PosXY.x = m_PosXY.x + frame.x*m_fOrgScale + frame.dx/2*m_fOrgScale;
				m_PosXY.y = m_PosXY.y - frame.y*m_fOrgScale - frame.dy/2*m_fOrgScale;			
			    float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			    sound_pool.play(sound_jombidead,volume, volume, 0, 0, 1.0f);	
			    CVibratorManager.SetVibe(300);
			}
		}
		return true;
	}
	
	void visit(GL10 gl,float fScale){
		CCNode sprAni = aniSet.get(nSelectedAni).get(nFrameCount);
		float fOffX = aimLayer.getPosition().x*(fScale-1.0f);
		float fOffY = aimLayer.getPosition().y*(fScale-1.0f);
		if(null != sprAni){
			sprAni.setPosition(m_PosXY.x*fScale-fOffX+layerThis.m_BG.m_fOrgScrollX*fScale, m_PosXY.y*fScale-fOffY+layerThis.m_BG.m_fOrgScrollY
					*fScale);				
		}
		aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
		
		// Mirrors child y with anchor (0, 0) for this draw. The loop after drawing restores anchor
		// (0, 1), which is assumed to be the resting value.
		if(m_bFlip)
		{
			for(int i = 0,nSize = sprAni.getChildren().size();i < nSize;i++){
				CCSprite spr = (CCSprite)sprAni.getChildren().get(i);
				float x = spr.getPosition().x;
				float y = -spr.getPosition().y;	
				
				spr.setPosition(x, y);
				spr.setAnchorPoint(0.0f, 0.0f);
				spr.setFlipY(true);
			}
		}
		
		if(fRedOutDelay != 0){
			CCSprite sprOrg = (CCSprite)(sprAni.getChildren().get(0));
			ccColor3B org_color = sprOrg.getColor();
			sprOrg.setColor(ccColor3B.ccc3(128, 0, 0));
			super.visit(gl,fScale);
			sprOrg.setColor(org_color);
		}else super.visit(gl,fScale);
		
		if(m_bFlip)
		{
			for(int i = 0,nSize = sprAni.getChildren().size();i < nSize;i++){
				CCSprite spr = (CCSprite)sprAni.getChildren().get(i);
				float x = spr.getPosition().x;
				float y = -spr.getPosition().y;	
				
				spr.setPosition(x, y);
				spr.setAnchorPoint(0.0f, 1.0f);
				spr.setFlipY(false);
			}	
		}
	}
	
	public boolean isHit(float fX,float fY){
		
		// Each of the six object areas is tested. When flipped, the boxes extend upward (+y),
		// matching the vertical mirror used in visit.
		if(m_bFlip)
			for(int i = 0;i < 6;i++)
			{
				SpriteManager.AEERECT rc = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
							
				float fX1 = m_PosXY.x + rc.x*m_fOrgScale*m_fDisScale;
				float fY1 = m_PosXY.y + rc.y*m_fOrgScale*m_fDisScale;
				float fX2=fX1+rc.dx*m_fOrgScale*m_fDisScale;	

	
	
				float fY2=fY1+rc.dy*m_fOrgScale*m_fDisScale;
				if(fX > fX1 && fX < fX2 && fY > fY1 && fY < fY2)
					return true;					
			}
		else
			for(int i = 0;i < 6;i++)
			{
				SpriteManager.AEERECT rc = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
							
				float fX1 = m_PosXY.x + rc.x*m_fOrgScale*m_fDisScale;
				float fY1 = m_PosXY.y - rc.y*m_fOrgScale*m_fDisScale;
				float fX2=fX1+rc.dx*m_fOrgScale*m_fDisScale;	
	
	
				float fY2=fY1-rc.dy*m_fOrgScale*m_fDisScale;
				if(fX > fX1 && fX < fX2 && fY < fY1 && fY > fY2)
					return true;					
			}
	
		return false;		
	};
	
	
	public boolean isHeadHit(float fX,float fY){
		
		if(m_bFlip)
		{
			// Only the damage area of the current weak point counts as a head hit.
			SpriteManager.AEERECT rc = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
						
			float fX1 = m_PosXY.x + rc.x*m_fOrgScale*m_fDisScale;
			float fY1 = m_PosXY.y + rc.y*m_fOrgScale*m_fDisScale;
			float fX2=fX1+rc.dx*m_fOrgScale*m_fDisScale;	



			float fY2=fY1+rc.dy*m_fOrgScale*m_fDisScale;
			if(fX > fX1 && fX < fX2 && fY > fY1 && fY < fY2)
				return true;					

		}else{
			SpriteManager.AEERECT rc = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
						
			float fX1 = m_PosXY.x + rc.x*m_fOrgScale*m_fDisScale;
			float fY1 = m_PosXY.y - rc.y*m_fOrgScale*m_fDisScale;
			float fX2=fX1+rc.dx*m_fOrgScale*m_fDisScale;	



			float fY2=fY1-rc.dy*m_fOrgScale*m_fDisScale;
			if(fX > fX1 && fX < fX2 && fY < fY1 && fY > fY2)
				return true;					
		}
	
		return false;		
	};
	public void HeadHit(){
		// The frame is read before SetAni(1) so the recentring uses the frame that was on screen
		// when hit.
		SpriteManager.STFrame frame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
		m_PosXY.x = m_PosXY.x + frame.x*m_fOrgScale + frame.dx/2*m_fOrgScale;
		m_PosXY.y = m_PosXY.y - frame.y*m_fOrgScale - frame.dy/2*m_fOrgScale;			
		
		
		SetAni(1);
		nFrameCount=0;
		
	    float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    sound_pool.play(sound_jombidead,volume*2, volume*2, 0, 0, 1.0f);	
	    
		sound_pool.play(sound_jombihit,volume*2, volume*2, 0, 0, 1.0f);	
		// Counts head kills on the layer. Body-damage kills in FrameMove do not add to it.
		layerThis.nNormalOP ++;
		
		
	    CVibratorManager.SetVibe(300);
		
	}
	
	public void Hit(float fDamage){
		// Damage lands only while walking in animation 0. Once dying, further shots have no
		// effect.
		if(nSelectedAni == 0){
		fHP -= fDamage;
		fRedOutDelay = 0.2f;
	    float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    sound_pool.play(sound_jombiscream,volume*2, volume*2, 0, 0, 1.0f);	
	    
		sound_pool.play(sound_jombihit,volume*2, volume*2, 0, 0, 1.0f);	
		
		
		CVibratorManager.SetVibe(150);	
		}
		
		
	}

};
	
	class CJombieE_Boss extends CJunAniSprite {
		final float BOSS_WEEKTIME_WEEK = 2.0f;
		final float BOSS_WEEKTIME_UNWEEK = 3.0f;
		
		float m_fOrgScale = 1f / 6f;
		
		CGPoint m_targetPos;
		
		float[] m_fSpdTrack = new float[12];
		float m_fDisScale;
		
		int[] m_nAreaOrder = new int[5];
		
		public CJombieE_Boss(SpriteManager.STSpriteData data, float fX, float fY, float fZ) {
			super(data, fX, fY);
			
			m_fPosZ = fZ;
			
			float fDis =  Math.abs(m_fPosZ);
			// Scale falls off with depth, so a z of -1000 gives 0.5 and a z of -250 gives 2. A z
			// of 0 gives Infinity through float division rather than throwing.
			m_fDisScale = 500f / fDis;
			
			m_fSpdTrack[0] = 0;
			m_fSpdTrack[1] = 0;
			m_fSpdTrack[2] = 3;
			m_fSpdTrack[3] = 32;
			m_fSpdTrack[4] = 13;
			m_fSpdTrack[5] = 10;
			m_fSpdTrack[6] = 2;
			m_fSpdTrack[7] = 0;
			m_fSpdTrack[8] = 4;
			m_fSpdTrack[9] = 15;
			m_fSpdTrack[10] = 16;
			m_fSpdTrack[11] = 19;
			
			m_nAreaOrder[0] = 1;
			m_nAreaOrder[1] = 0;
			m_nAreaOrder[2] = 3;
			m_nAreaOrder[3] = 2;
			m_nAreaOrder[4] = 4;
			
			m_targetPos = new CGPoint();
		}
		
		public void SetTargetPos(float fX, float fY) {
			m_targetPos.x = fX;
			m_targetPos.y = fY;
		}
		
		int m_nWeekPoint = 0;
		// The last five children of each frame are the weak-point overlays.
		public void SetWeekPoint(int nWeekPoint) {
			int n = aniSet.get(nSelectedAni).size();
			for (int i=0;i<n;i++) {
				CCNode frame = aniSet.get(nSelectedAni).get(i);
				
				// The previous overlay is reset to the plain texture before the new one is set, so
				// at most one of the five shows the weak-point art.
				if (m_nWeekPoint != nWeekPoint) {
					CCSprite sprOrg = (CCSprite) frame.getChildren().get((frame.getChildren().size() - 5) + m_nWeekPoint);
					sprOrg.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/400.png"));
				}
				
				
				CCSprite sprite = (CCSprite) frame.getChildren().get((frame.getChildren().size() - 5) + nWeekPoint);
				
				// Weak points 0..4 use avatar resources 3..7.
				int nRes = spm.getAvatarRes(m_data, nWeekPoint + 3, 1);
				sprite.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/" + nRes + ".png"));
			}
			
			m_nWeekPoint = nWeekPoint;
		}
		
		/**
		 * Only the current overlay is reset. m_nWeekPoint keeps its value, and isHeadHit relies on
		 * bIsWeek to ignore it.
		 */
		public void ReleaseWeekPoint() {
			int n = aniSet.get(nSelectedAni).size();
			for (int i=0;i<n;i++) {
				CCNode frame = aniSet.get(nSelectedAni).get(i);
				CCSprite sprOrg = (CCSprite) frame.getChildren().get((frame.getChildren().size() - 5) + m_nWeekPoint);
				sprOrg.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/400.png"));
			}
		}
		
		public void SetPosition(float fPosX, float fPosY, float fPosZ) {
			super.SetPosition(fPosX, fPosY);
			
			m_fPosZ = fPosZ;
			
			float fDis =  Math.abs(m_fPosZ);
			m_fDisScale = 500f / fDis;
		}

		boolean bIsWeek = false;
		/**
		 * The first weak point appears after 2 s, not 3. After that, each point stays shown for 2
		 * s and the boss stays plain for 3 s, a 5 s cycle.
		 */
		float m_fTimeLimit = BOSS_WEEKTIME_WEEK;
		@Override
		public boolean FrameMove(float fElapsedTime) {
			m_fTimeLimit -= fElapsedTime;
			
			// Alternate between showing a random weak point and hiding it.
			if (m_fTimeLimit <= 0f) {	
				if (bIsWeek) {
					ReleaseWeekPoint();
					bIsWeek = false;
					m_fTimeLimit = BOSS_WEEKTIME_UNWEEK;
				} else {
					// The cast truncates, giving 0..4, which matches the five overlay children.
					SetWeekPoint((int) (Math.random() * 5));
					bIsWeek = true;
					m_fTimeLimit = BOSS_WEEKTIME_WEEK;
				}
			}
			
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				// Animation 1 plays once and counts a kill at its end. Animation 0 loops.
				if (nSelectedAni == 1) {
					m_attain.AddKillCount();
					return false;
				}
				nFrameCount = 0;
			}
			
			// The last frame of the walk never moves the boss. The step index runs to size-2, so
			// with 12 track entries the walk animation may have at most 13 frames.
			if (nSelectedAni == 0 && nFrameCount < aniSet.get(nSelectedAni).size() - 1) {
				// Step size per frame, not per second. For example, frame 3 moves 32/8 = 4 units
				// toward the target regardless of depth or elapsed time.
				float fS = m_fSpdTrack[nFrameCount] / 8f;
				
				CGPoint vecMove = new CGPoint();
				
				vecMove.x = m_targetPos.x - m_PosXY.x;
				vecMove.y = m_targetPos.y - m_PosXY.y;
				CJunMath.JunVec2Normalize(vecMove);
				
				m_PosXY.x += vecMove.x * fS;
				m_PosXY.y += vecMove.y * fS;
				
				vecMove.x = m_targetPos.x - m_PosXY.x;
				vecMove.y = m_targetPos.y - m_PosXY.y;
				
				// Reaching the target ends the game.
				if (CJunMath.getJunVec2Length(vecMove) <= fS) {
					if (nSelectedAni == 0) {
						layerThis.SetGameOver();
						return false;
					}
				}	
			}
			
			return true;
		}
		
		@Override
		void visit(GL10 gl, float fScale) {
			
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			
			// Together with the terms below this zooms about the aim layer's position. pos*fScale
			// - aim*(fScale-1) equals aim + (pos-aim)*fScale, so a point under the aim does not
			// move as fScale changes.
			float fOffX = aimLayer.getPosition().x * (fScale-1);
			float fOffY = aimLayer.getPosition().y * (fScale-1);
			
			if (node != null) node.setPosition((m_PosXY.x * fScale) - fOffX
					+ layerThis.m_BG.m_fOrgScrollX * fScale
					, (m_PosXY.y * fScale) - fOffY
					+ layerThis.m_BG.m_fOrgScrollY * fScale);
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale * fScale * m_fDisScale);
			
			CCSprite sprite = (CCSprite) node.getChildren().get(0);
			// The tint applies only while this node draws. The first child's color is restored
			// afterwards.
			ccColor3B org_color = sprite.getColor();
			sprite.setColor(ccColor3B.ccc3(128, 255, 255));
			
			super.visit(gl, fScale);
			sprite.setColor(org_color);
			
		}
		

		
		public boolean isHit(float fX, float fY) {
			for (int i=0;i<6;i++) {
				SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
				
				// Areas use the 1/6 and depth scale but not the zoom fScale, so they sit in the
				// same unzoomed space as m_PosXY. Sprite-data y grows downward, hence the
				// subtraction. Edges do not count as hits.
				float fRectX = m_PosXY.x + (rect.x * m_fOrgScale * m_fDisScale);
				float fRectY = m_PosXY.y - (rect.y * m_fOrgScale * m_fDisScale);
				float fRectDX = fRectX + (rect.dx * m_fOrgScale * m_fDisScale);
				float fRectDY = fRectY - (rect.dy * m_fOrgScale * m_fDisScale);
				
				if (fX > fRectX && fX < fRectDX) {
					if (fY < fRectY && fY > fRectDY) {
						return true;
					}
				}
			}
			
			return false;
		}
		
		public boolean isHeadHit(float fX, float fY) {
			if (bIsWeek) {
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				
				float fRectX = m_PosXY.x + (rect.x * m_fOrgScale * m_fDisScale);
				float fRectY = m_PosXY.y - (rect.y * m_fOrgScale * m_fDisScale);
				float fRectDX = fRectX + (rect.dx * m_fOrgScale * m_fDisScale);
				float fRectDY = fRectY - (rect.dy * m_fOrgScale * m_fDisScale);
				
				if (fX > fRectX && fX < fRectDX) {
					if (fY < fRectY && fY > fRectDY) {
						return true;
					}
				}
			}
			
			return false;
			
		}
		
		/**
		 * The position moves to the centre of the current frame's box before SetAni(1) and the
		 * frame reset, so the death animation starts where the boss was drawn. Only m_fOrgScale is
		 * applied, not the depth scale.
		 */
		public void HeadHit() {
			SpriteManager.STFrame frame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			
			m_PosXY.x = m_PosXY.x + (frame.x * m_fOrgScale) + ((frame.dx/2) * m_fOrgScale);
			m_PosXY.y = m_PosXY.y - (frame.y * m_fOrgScale) - ((frame.dy/2) * m_fOrgScale);
			
			SetAni(1);
			nFrameCount = 0;
			
			
			float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, fVolume*2f, fVolume*2f, 0, 0, 1.0f);
			sound_pool.play(sound_jombihit, fVolume*2f, fVolume*2f, 0, 0, 1.0f);
			
			layerThis.nNormalOP++;
			
			CVibratorManager.SetVibe(300);
		}

	}
	
	
	/**
	 * Same path and hit rules as CJombieE_Boss, but drawn mirrored vertically when its target lies
	 * below it. It has no weak-point timer of its own.
	 */
	class CJombieE_Boss22 extends CJunAniSprite {
		float m_fOrgScale = 1f / 6f;
		CGPoint m_targetPos;
		float[] m_fSpdTrack = new float[12];
		float m_fDisScale;
		int[] m_nAreaOrder = new int[5];
		
		public CJombieE_Boss22(SpriteManager.STSpriteData data, float fX, float fY, float fZ) {
			super(data, fX, fY);
			m_fPosZ = fZ;
			float fDis =  Math.abs(m_fPosZ);
			m_fDisScale = 500f / fDis;
			m_fSpdTrack[0] = 0;
			m_fSpdTrack[1] = 0;
			m_fSpdTrack[2] = 3;
			m_fSpdTrack[3] = 32;
			m_fSpdTrack[4] = 13;
			m_fSpdTrack[5] = 10;
			m_fSpdTrack[6] = 2;
			m_fSpdTrack[7] = 0;
			m_fSpdTrack[8] = 4;
			m_fSpdTrack[9] = 15;
			m_fSpdTrack[10] = 16;
			m_fSpdTrack[11] = 19;
			m_nAreaOrder[0] = 1;
			m_nAreaOrder[1] = 0;
			m_nAreaOrder[2] = 3;
			m_nAreaOrder[3] = 2;
			m_nAreaOrder[4] = 4;
			m_targetPos = new CGPoint();
		}
		
		public void SetTargetPos(float fX, float fY) {
			m_targetPos.x = fX;
			m_targetPos.y = fY;
			
			// Flip vertically when the target lies below the current position.
			if (m_targetPos.y < m_PosXY.y) {
				m_bFlip = true;
			} else {
				m_bFlip = false;
			}
			
		}
		int m_nWeekPoint = 0;
		public void SetWeekPoint(int nWeekPoint) {
			int n = aniSet.get(nSelectedAni).size();
			for (int i=0;i<n;i++) {
				CCNode frame = aniSet.get(nSelectedAni).get(i);
				if (m_nWeekPoint != nWeekPoint) {
					CCSprite sprOrg = (CCSprite) frame.getChildren().get((frame.getChildren().size() - 5) + m_nWeekPoint);
					sprOrg.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/400.png"));
				}
				CCSprite sprite = (CCSprite) frame.getChildren().get((frame.getChildren().size() - 5) + nWeekPoint);
				int nRes = spm.getAvatarRes(m_data, nWeekPoint + 3, 1);
				sprite.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/" + nRes + ".png"));
			}
			m_nWeekPoint = nWeekPoint;
		}
		public void SetPosition(float fPosX, float fPosY, float fPosZ) {
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis =  Math.abs(m_fPosZ);
			m_fDisScale = 500f / fDis;
		}
		
		@Override
		public boolean FrameMove(float fElapsedTime) {
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				if (nSelectedAni == 1) {
					m_attain.AddKillCount();
					return false;
				}
				nFrameCount = 0;
			}
			
			if (nSelectedAni == 0 && nFrameCount < aniSet.get(nSelectedAni).size() - 1) {
				float fS = m_fSpdTrack[nFrameCount] / 8f;
				CGPoint vecMove = new CGPoint();
				vecMove.x = m_targetPos.x - m_PosXY.x;
				vecMove.y = m_targetPos.y - m_PosXY.y;
				CJunMath.JunVec2Normalize(vecMove);
				m_PosXY.x += vecMove.x * fS;
				m_PosXY.y += vecMove.y * fS;
				vecMove.x = m_targetPos.x - m_PosXY.x;
				vecMove.y = m_targetPos.y - m_PosXY.y;
				if (CJunMath.getJunVec2Length(vecMove) <= fS) {
					if (nSelectedAni == 0) {
						layerThis.SetGameOver();
						return false;
					}
				}	
			}
			return true;
		}

		boolean m_bFlip = false;
		@Override
		void visit(GL10 gl, float fScale) {
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			float fOffX = aimLayer.getPosition().x * (fScale-1);
			float fOffY = aimLayer.getPosition().y * (fScale-1);

			if (node != null) node.setPosition((m_PosXY.x * fScale) - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale, (m_PosXY.y * fScale) - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale * fScale * m_fDisScale);
			
			// Mirror the frame's sprites for drawing, then restore them.
			if (m_bFlip) {
				// Negating y and anchoring at (0,0) mirrors each child about the node origin.
				int n = node.getChildren().size();
				for (int i=0;i<n;i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);
					float x = (float) spr.getPosition().x;
					float y = -spr.getPosition().y;
					spr.setPosition(x, y);
					spr.setAnchorPoint(0, 0);
					spr.setFlipY(true);
				}
			}
			
			super.visit(gl, fScale);
			
			// Negating y again undoes the first pass. The anchor goes back to (0,1), so children
			// must use that anchor when not flipped.
			if (m_bFlip) {
				int n = node.getChildren().size();
				for (int i=0;i<n;i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);
					float x = (float) spr.getPosition().x;
					float y = -spr.getPosition().y;
					spr.setPosition(x, y);
					spr.setAnchorPoint(0, 1);
					spr.setFlipY(false);
				}
			}
			
		}

		public boolean isHit(float fX, float fY) {
			// Mirror of the unflipped test. Area y offsets are added and the y range increases.
			if (m_bFlip) {
				for (int i=0;i<6;i++) {
					SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					float fRectX = m_PosXY.x + (rect.x * m_fOrgScale * m_fDisScale);
					float fRectY = m_PosXY.y + (rect.y * m_fOrgScale * m_fDisScale);
					float fRectDX = fRectX + (rect.dx * m_fOrgScale * m_fDisScale);
					float fRectDY = fRectY + (rect.dy * m_fOrgScale * m_fDisScale);
					if (fX > fRectX && fX < fRectDX) {
						if (fY > fRectY && fY < fRectDY) {
							return true;
						}
					}
				}
			} else {
				for (int i=0;i<6;i++) {
					SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					float fRectX = m_PosXY.x + (rect.x * m_fOrgScale * m_fDisScale);
					float fRectY = m_PosXY.y - (rect.y * m_fOrgScale * m_fDisScale);
					float fRectDX = fRectX + (rect.dx * m_fOrgScale * m_fDisScale);
					float fRectDY = fRectY - (rect.dy * m_fOrgScale * m_fDisScale);
					if (fX > fRectX && fX < fRectDX) {
						if (fY < fRectY && fY > fRectDY) {
							return true;
						}
					}
				}
			}
			
			return false;
		}
		
		public boolean isHeadHit(float fX, float fY) {
			// Unlike CJombieE_Boss, this is not gated on a weak phase. It always tests the area
			// for m_nWeekPoint.
			if (m_bFlip) {
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				float fRectX = m_PosXY.x + (rect.x * m_fOrgScale * m_fDisScale);
				float fRectY = m_PosXY.y + (rect.y * m_fOrgScale * m_fDisScale);
				float fRectDX = fRectX + (rect.dx * m_fOrgScale * m_fDisScale);
				float fRectDY = fRectY + (rect.dy * m_fOrgScale * m_fDisScale);
				if (fX > fRectX && fX < fRectDX) {
					if (fY > fRectY && fY < fRectDY) {
						return true;
					}
				}
			} else {
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				
				float fRectX = m_PosXY.x + (rect.x * m_fOrgScale * m_fDisScale);
				float fRectY = m_PosXY.y - (rect.y * m_fOrgScale * m_fDisScale);
				float fRectDX = fRectX + (rect.dx * m_fOrgScale * m_fDisScale);
				float fRectDY = fRectY - (rect.dy * m_fOrgScale * m_fDisScale);
				
				if (fX > fRectX && fX < fRectDX) {
					if (fY < fRectY && fY > fRectDY) {
						return true;
					}
				}
			}
			
			return false;
		}
		
		public void HeadHit() {
			SpriteManager.STFrame frame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			m_PosXY.x = m_PosXY.x + (frame.x * m_fOrgScale) + ((frame.dx/2) * m_fOrgScale);
			m_PosXY.y = m_PosXY.y - (frame.y * m_fOrgScale) - ((frame.dy/2) * m_fOrgScale);
			SetAni(1);
			nFrameCount = 0;
			float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, fVolume*2f, fVolume*2f, 0, 0, 1.0f);
			sound_pool.play(sound_jombihit, fVolume*2f, fVolume*2f, 0, 0, 1.0f);
			layerThis.nNormalOP++;
			CVibratorManager.SetVibe(300);
		}

	}

	/**
	 * Walker that heads for its target at a fixed speed and dies from body damage or one head
	 * shot.
	 */
	class CJombieG extends CJunAniSprite
	{
		CGPoint		vecTarget	= new CGPoint();
		boolean		m_bFlip		= false;
		float		fHP			= 3.0f;

		float		m_fOrgScale	= 1.0f / 6.0f;
		float		m_fDisScale	= 0.0f;

		public CJombieG( SpriteManager.STSpriteData data, float fPosX, float fPosY, float fPosZ )
		{
			super( data, fPosX, fPosY );
			m_fPosZ = fPosZ;
			float fDis = Math.abs( m_fPosZ );
			// Scale falls off with depth: a z of -250 gives 2.0 and a z of -1000 gives 0.5. z must
			// be non-zero, since 500 / 0 yields Infinity in float.
			m_fDisScale = 500.0f / fDis;
		}

		public void SetPosition( float fPosX, float fPosY, float fPosZ )
		{
			super.SetPosition( fPosX, fPosY );
			m_fPosZ = fPosZ;
			float fDis = Math.abs( m_fPosZ );
			m_fDisScale = 500.0f / fDis;
		}

		public void SetTarget( float fX, float fY )
		{
			vecTarget.x = fX;
			vecTarget.y = fY;
			// Flip when the target lies to the right.
			if( vecTarget.x < m_PosXY.x )
			{
				m_bFlip = false;
			}
			else
			{
				m_bFlip = true;
			}
		}

		@Override
		void visit( GL10 gl, float fScale )
		{
			CCNode pNode = aniSet.get( nSelectedAni ).get( nFrameCount );
			// Shifting by the aim position times (scale - 1) keeps the point under the aim fixed
			// while zoomed. With the aim at x 100 and scale 2, a sprite at screen x 100 draws at
			// 200 - 100 = 100.
			float fOffX = aimLayer.getPosition().x * ( fScale - 1.0f );
			float fOffY = aimLayer.getPosition().y * ( fScale - 1.0f );
			if( pNode != null )
			{
				pNode.setPosition( ( m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale ), ( m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale ) );
			}
			pNode.setScale( m_fOrgScale * fScale * m_fDisScale );
			int nSize;
			CCSprite pSprite;
			// Frame nodes are shared by every draw of this animation, so the mirror is applied
			// only for this draw and undone after super.visit. Both loops must stay exact
			// inverses, or the frame stays mirrored for later draws.
			if( m_bFlip )
			{
				// mirror the children horizontally for drawing
				nSize = pNode.getChildren().size();
				for( int i = 0; i < nSize; i++ )
				{
					pSprite = (CCSprite) pNode.getChildren().get( i );
					float x = -pSprite.getPosition().x;
					float y = ( pSprite.getPosition().y );
					pSprite.setPosition( x, y );
					pSprite.setAnchorPoint( 1.0f, 1.0f );
					pSprite.setFlipX( true );
				}
			}
			super.visit( gl, fScale );
			if( m_bFlip )
			{
				// restore the children after drawing
				nSize = pNode.getChildren().size();
				for( int i = 0; i < nSize; i++ )
				{
					pSprite = (CCSprite) pNode.getChildren().get( i );
					float x = -pSprite.getPosition().x;
					float y = ( pSprite.getPosition().y );
					pSprite.setPosition( x, y );
					pSprite.setAnchorPoint( 0.0f, 1.0f );
					pSprite.setFlipX( false );
				}
			}
		}

		@Override
		void Relese()
		{
			fHP = 5;
			super.Relese();
		}

		@Override
		boolean FrameMove( float fElapsedTime )
		{
			{
				// Moves 7 units per second toward the target. Reaching it within one step ends the
				// game, but only while walking (animation 0).
				float fSpeed = fElapsedTime * 7.0f;
				CGPoint vecMove = new CGPoint();
				vecMove.x = vecTarget.x - m_PosXY.x;
				vecMove.y = vecTarget.y - m_PosXY.y;
				CJunMath.JunVec2Normalize( vecMove );
				m_PosXY.x += vecMove.x * fSpeed;
				m_PosXY.y += vecMove.y * fSpeed;

				vecMove.x = vecTarget.x - m_PosXY.x;
				vecMove.y = vecTarget.y - m_PosXY.y;
				if( CJunMath.getJunVec2Length( vecMove ) <= fSpeed )
				{
					if( nSelectedAni == 0 )
					{
						layerThis.SetGameOver();
						return false;
					}
				}
			}
			nFrameCount++;
			if( nFrameCount >= aniSet.get( nSelectedAni ).size() )
			{

				// Animations 2 and 3 are deaths. When either finishes, the kill is counted and
				// false ends the sprite. Animation 1 is the hit reaction, which leads to death at
				// zero HP or back to walking.
				if( nSelectedAni == 2 || nSelectedAni == 3 )
				{
					m_attain.AddKillCount();
					return false;
				}
				else if( nSelectedAni == 1 )
				{
					if( fHP <= 0 )
					{
						nSelectedAni = 2;
						float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );

						sound_pool.play( sound_jombidead, fVolume, fVolume, 0, 0, 1.0f );
					}
					else
					{
						nSelectedAni = 0;
					}

				}
				nFrameCount = 0;
			}
			CCNode pNode = aniSet.get( nSelectedAni ).get( nFrameCount );
			pNode.setPosition( m_PosXY.x, m_PosXY.y );

			return true;
		}

		public boolean isHit( float fX, float fY )
		{
			SpriteManager.AEERECT rcDamage;
			int nSize = spm.getObjectCount( m_data, nSelectedAni, nFrameCount );
			for( int i = 0; i < nSize; i++ )
			{
				if( m_bFlip )
				{
					rcDamage = spm.getObejctArea( m_data, nSelectedAni, nFrameCount, i );

					float fRX, fRY, fDX, fDY;
					fRX = m_PosXY.x + rcDamage.x * m_fOrgScale * m_fDisScale;
					fRY = m_PosXY.y - rcDamage.y * m_fOrgScale * m_fDisScale;
					fDX = fRX + rcDamage.dx * m_fOrgScale * m_fDisScale;
					fDY = fRY - rcDamage.dy * m_fOrgScale * m_fDisScale;

					// Edges are strict, so a point exactly on a border misses.
					if( fX > fRX && fX < fDX && fY < fRY && fY > fDY )
					{
						return true;
					}
				}
				else
				{
					rcDamage = spm.getObejctArea( m_data, nSelectedAni, nFrameCount, i );

					float fRX, fRY, fDX, fDY;
					fRX = m_PosXY.x - rcDamage.x * m_fOrgScale * m_fDisScale;
					fRY = m_PosXY.y - rcDamage.y * m_fOrgScale * m_fDisScale;
					fDX = fRX - rcDamage.dx * m_fOrgScale * m_fDisScale;
					fDY = fRY - rcDamage.dy * m_fOrgScale * m_fDisScale;

					if( fX < fRX && fX > fDX && fY < fRY && fY > fDY )
					{
						return true;
					}
				}
			}
			return false;
		}

		public boolean isHitHead( float fX, float fY )
		{
			int nSize = spm.getDamageCount( m_data, nSelectedAni, nFrameCount );
			for( int i = 0; i < nSize; i++ )
			{
				if( m_bFlip == false )
				{
					SpriteManager.AEERECT rcDamage = spm.getDamageArea( m_data, nSelectedAni, nFrameCount, i );

					float fRX, fRY, fDX, fDY;
					fRX = m_PosXY.x + rcDamage.x * m_fOrgScale * m_fDisScale;
					fRY = m_PosXY.y - rcDamage.y * m_fOrgScale * m_fDisScale;
					fDX = fRX + rcDamage.dx * m_fOrgScale * m_fDisScale;
					fDY = fRY - rcDamage.dy * m_fOrgScale * m_fDisScale;

					if( fX > fRX && fX < fDX && fY < fRY && fY > fDY )
					{
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT rcDamage = spm.getDamageArea( m_data, nSelectedAni, nFrameCount, i );
					float fRX, fRY, fDX, fDY;
					fRX = m_PosXY.x - rcDamage.x * m_fOrgScale * m_fDisScale;
					fRY = m_PosXY.y - rcDamage.y * m_fOrgScale * m_fDisScale;
					fDX = fRX - rcDamage.dx * m_fOrgScale * m_fDisScale;
					fDY = fRY - rcDamage.dy * m_fOrgScale * m_fDisScale;
					if( fX < fRX && fX > fDX && fY < fRY && fY > fDY )
					{
						return true;
					}
				}
			}
			return false;
		}

		public void Hit( float fDamage )
		{
			// Hits during a death animation are ignored.
			if( nSelectedAni == 2 || nSelectedAni == 3 )
			{
				// already dying
			}
			else
			{
				fHP -= fDamage;
				SetAni( 1 );
				float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );

				sound_pool.play( sound_jombiscream, fVolume * 2, fVolume * 2, 0, 0, 1.0f );
				sound_pool.play( sound_jombihit, fVolume * 2, fVolume * 2, 0, 0, 1.0f );
			}
		}

		public void HeadHit()
		{
			SetAni( 2 );
			float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
			sound_pool.play( sound_jombihit, fVolume * 2, fVolume * 2, 0, 0, 1.0f );
			sound_pool.play( sound_jombidead, fVolume * 2, fVolume * 2, 0, 0, 1.0f );
			// A head shot at full HP (3 or more) counts toward nEasyOP. HP is zeroed only after
			// this check.
			if( fHP >= 3.0f )
			{
				layerThis.nEasyOP++;
			}
			fHP = 0;

		}
	}

	/**
	 * Walker whose step length follows a per-frame track. It dies by a head shot on its current
	 * weak point or by its HP running out.
	 */
	class CJombieF extends CJunAniSprite
	{
		float		m_fOrgScale	= 1.0f / 6.0f;
		float		m_fDisScale;

		float[]		m_fSpdTrack	= new float[ 12 ];
		CGPoint		m_targetPos;
		/**
		 * Maps weak point index 0..4 to the damage area index used by isHeadHit, so m_nWeekPoint
		 * must stay in 0..4.
		 */
		int[]		m_nAreaOrder= new int[5];
		int			m_nWeekPoint= 0;
		boolean		m_bFlip		= false;
		float		fRedOutDelay= 0.0f;
		float		fHP			= 8;

		@Override
		void Relese()
		{
			super.Relese();
			fHP = 8;
		}

		public CJombieF( SpriteManager.STSpriteData data, float fX, float fY, float fZ )
		{
			super( data, fX, fY );

			m_fPosZ = fZ;
			float fDis = Math.abs( m_fPosZ );
			m_fDisScale = 500.0f / fDis;

			m_fSpdTrack[ 0 ] = 0.0f;
			m_fSpdTrack[ 1 ] = 0.0f;
			m_fSpdTrack[ 2 ] = 3.0f;
			m_fSpdTrack[ 3 ] = 32.0f;
			m_fSpdTrack[ 4 ] = 13.0f;
			m_fSpdTrack[ 5 ] = 10.0f;
			m_fSpdTrack[ 6 ] = 2.0f;
			m_fSpdTrack[ 7 ] = 0.0f;
			m_fSpdTrack[ 8 ] = 4.0f;
			m_fSpdTrack[ 9 ] = 15.0f;
			m_fSpdTrack[ 10 ] = 16.0f;
			m_fSpdTrack[ 11 ] = 19.0f;
			m_nAreaOrder[0] = 1;
			m_nAreaOrder[1] = 0;
			m_nAreaOrder[2] = 3;
			m_nAreaOrder[3] = 2;
			m_nAreaOrder[4] = 4;
			m_targetPos = new CGPoint();
		}

		public void SetTargetPos( float fX, float fY )
		{
			m_targetPos.x = fX;
			m_targetPos.y = fY;

			// Flip vertically when the target is below.
			if( m_targetPos.y < m_PosXY.y )
			{
				// 아래로
				m_bFlip = true;
			}
			else
			{
				// 위로
				m_bFlip = false;
			}
		}

		/**
		 * The last five children of every frame in the current animation are the weak point
		 * markers. The old marker gets texture 400 back and the new one gets the avatar resource
		 * for weak point + 3. Frames of other animations are left as they are.
		 */
		public void SetWeekPoint( int nWeekPoint )
		{
			CCSprite pSprite;

			int nSize = aniSet.get( nSelectedAni ).size( );
			for( int i = 0; i < nSize; i++ )
			{
				CCNode pNode = aniSet.get( nSelectedAni ).get( i );

				if( m_nWeekPoint != nWeekPoint )
				{
					pSprite = (CCSprite) pNode.getChildren( ).get(pNode.getChildren().size()-5+m_nWeekPoint);
					pSprite.setTexture(CCTextureCache.sharedTextureCache( ).addImage("sprite/" + Integer.toString( 400 ) + ".png" ));
				}
				pSprite = (CCSprite) pNode.getChildren( ).get(pNode.getChildren().size()-5+nWeekPoint);

				int nRes = spm.getAvatarRes( m_data, nWeekPoint + 3, 1 );
				pSprite.setTexture(CCTextureCache.sharedTextureCache( ).addImage( "sprite/" + Integer.toString( nRes ) + ".png" ));
			}
			m_nWeekPoint = nWeekPoint;
		}

		public void SetPosition( float fPosX, float fPosY, float fPosZ )
		{
			super.SetPosition( fPosX, fPosY );
			m_fPosZ = fPosZ;
			float fDis = Math.abs( m_fPosZ );
			m_fDisScale = 500.0f / fDis;
		}

		@Override
		public boolean FrameMove( float fElapsedTime )
		{
			nFrameCount++;
			if( nFrameCount >= aniSet.get( nSelectedAni ).size() )
			{
				if( nSelectedAni == 1 )
				{
					m_attain.AddKillCount();
					return false;
				}
				nFrameCount = 0;
			}
			if( nSelectedAni == 0 )
			{
				if( nFrameCount < aniSet.get( nSelectedAni ).size() - 1 )
				{
					// The step is per frame from the track, not per second: frame 3 moves 32 / 8 *
					// 1.2 = 4.8 units. The track has 12 entries and the last frame is skipped, so
					// the walk animation may have at most 13 frames.
					float fSpeed = m_fSpdTrack[ nFrameCount ] / 8.0f * 1.2f;
					CGPoint vecMove = new CGPoint();
					vecMove.x = m_targetPos.x - m_PosXY.x;
					vecMove.y = m_targetPos.y - m_PosXY.y;
					CJunMath.JunVec2Normalize( vecMove );
					m_PosXY.x += vecMove.x * fSpeed;
					m_PosXY.y += vecMove.y * fSpeed;

					vecMove.x = m_targetPos.x - m_PosXY.x;
					vecMove.y = m_targetPos.y - m_PosXY.y;
					if( CJunMath.getJunVec2Length( vecMove ) <= fSpeed )
					{
						if( nSelectedAni == 0 )
						{
							layerThis.SetGameOver();
							return false;
						}
					}
				}
			}
			fRedOutDelay -= fElapsedTime;
			// Death waits until the red hit flash has run out, so the flash of the killing shot is
			// seen first.
			if( fRedOutDelay <= 0 )
			{
				fRedOutDelay = 0;
				if( fHP <= 0 && nSelectedAni != 1 )
				{
					SpriteManager.STFrame pFrame = spm.getFrame( m_data, nSelectedAni, nFrameCount );
					nSelectedAni = 1;
					nFrameCount = 0;
					// Moves the position to the centre of the current frame so the death animation
					// starts there. Frame y offsets are subtracted, as in the hit rectangles.
					m_PosXY.x = m_PosXY.x + pFrame.x * m_fOrgScale + ( pFrame.dx / 2 ) * m_fOrgScale;
					m_PosXY.y = m_PosXY.y - pFrame.y * m_fOrgScale - ( pFrame.dy / 2 ) * m_fOrgScale;

					float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );

					sound_pool.play( sound_jombidead, fVolume, fVolume, 0, 0, 1.0f );
					CVibratorManager.SetVibe( 300 );

				}
			}

			return true;
		}

		@Override
		void visit( GL10 gl, float fScale )
		{
			CCNode pNode = aniSet.get( nSelectedAni ).get( nFrameCount );

			float fOffX = aimLayer.getPosition().x * ( fScale - 1.0f );
			float fOffY = aimLayer.getPosition().y * ( fScale - 1.0f );

			if( pNode != null )
			{
				pNode.setPosition( ( m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale ), ( m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale ) );

			}

			aniSet.get( nSelectedAni ).get( nFrameCount ).setScale( m_fOrgScale * fScale * m_fDisScale );
			int nSize;
			CCSprite pSprite;
			if( m_bFlip )
			{
				nSize = pNode.getChildren().size();
				for( int i = 0; i < nSize; i++ )
				{
					pSprite = (CCSprite) pNode.getChildren().get( i );
					float x = pSprite.getPosition().x;
					float y = -pSprite.getPosition().y;

					pSprite.setPosition( x, y );
					pSprite.setAnchorPoint( 0, 0 );
					pSprite.setFlipY( true );
				}


			}
			// Child 0 is tinted dark red for this draw only, and its own colour is put back right
			// after.
			if( fRedOutDelay != 0 )
			{
				CCSprite pSprite2 = (CCSprite) pNode.getChildren().get( 0 );
				ccColor3B org_color = pSprite2.getColor();
				pSprite2.setColor( ccColor3B.ccc3( 128, 0, 0 ) );
				super.visit( gl, fScale );
				pSprite2.setColor( org_color );

			}
			else
			{
				super.visit( gl, fScale );
			}
			if( m_bFlip )
			{
				nSize = pNode.getChildren().size();

				for( int i = 0; i < nSize; i++ )
				{
					pSprite = (CCSprite) pNode.getChildren().get( i );
					float x = pSprite.getPosition().x;
					float y = -( pSprite.getPosition().y );
					pSprite.setPosition( x, y );
					pSprite.setAnchorPoint( 0, 1 );
					pSprite.setFlipY( false );
				}
			}

		}

		public boolean isHit( float fX, float fY )
		{
			if( m_bFlip )
			{
				// Always checks six object areas, so every frame must define at least six. When
				// flipped vertically, the y offsets are added instead of subtracted.
				for( int i = 0; i < 6; i++ )
				{
					SpriteManager.AEERECT rcDamage = spm.getObejctArea( m_data, nSelectedAni, nFrameCount, i );

					float fRX, fRY, fDX, fDY;
					fRX = m_PosXY.x + rcDamage.x * m_fOrgScale * m_fDisScale;
					fRY = m_PosXY.y + rcDamage.y * m_fOrgScale * m_fDisScale;
					fDX = fRX + rcDamage.dx * m_fOrgScale * m_fDisScale;
					fDY = fRY + rcDamage.dy * m_fOrgScale * m_fDisScale;

					if( fX > fRX && fX < fDX && fY > fRY && fY < fDY )
					{
						return true;
					}
				}
			}
			else
			{
				for( int i = 0; i < 6; i++ )
				{
					SpriteManager.AEERECT rcDamage = spm.getObejctArea( m_data, nSelectedAni, nFrameCount, i );

					float fRX, fRY, fDX, fDY;
					fRX = m_PosXY.x + rcDamage.x * m_fOrgScale * m_fDisScale;
					fRY = m_PosXY.y - rcDamage.y * m_fOrgScale * m_fDisScale;
					fDX = fRX + rcDamage.dx * m_fOrgScale * m_fDisScale;
					fDY = fRY - rcDamage.dy * m_fOrgScale * m_fDisScale;

					if( fX > fRX && fX < fDX && fY < fRY && fY > fDY )
					{
						return true;
					}
				}
			}
			return false;
		}

		public boolean isHeadHit( float fX, float fY )
		{
			if( m_bFlip )
			{
				SpriteManager.AEERECT rcDamage;
				rcDamage = spm.getDamageArea( m_data, nSelectedAni, nFrameCount, m_nAreaOrder[ m_nWeekPoint ] );

				float fRX, fRY, fDX, fDY;
				fRX = m_PosXY.x + rcDamage.x * m_fOrgScale * m_fDisScale;
				fRY = m_PosXY.y + rcDamage.y * m_fOrgScale * m_fDisScale;
				fDX = fRX + rcDamage.dx * m_fOrgScale * m_fDisScale;
				fDY = fRY + rcDamage.dy * m_fOrgScale * m_fDisScale;
				if( fX > fRX && fX < fDX && fY > fRY && fY < fDY )
				{
					return true;
				}
			}
			else
			{

				SpriteManager.AEERECT rcDamage;
				rcDamage = spm.getDamageArea( m_data, nSelectedAni, nFrameCount, m_nAreaOrder[ m_nWeekPoint ] );

				float fRX, fRY, fDX, fDY;
				fRX = m_PosXY.x + rcDamage.x * m_fOrgScale * m_fDisScale;
				fRY = m_PosXY.y - rcDamage.y * m_fOrgScale * m_fDisScale;
				fDX = fRX + rcDamage.dx * m_fOrgScale * m_fDisScale;
				fDY = fRY - rcDamage.dy * m_fOrgScale * m_fDisScale;
				if( fX > fRX && fX < fDX && fY < fRY && fY > fDY )
				{
					return true;
				}
			}
			return false;
		}

		public void HeadHit()
		{
			SpriteManager.STFrame pFrame = spm.getFrame( m_data, nSelectedAni, nFrameCount );
			m_PosXY.x = m_PosXY.x + pFrame.x * m_fOrgScale + ( pFrame.dx / 2 ) * m_fOrgScale;
			m_PosXY.y = m_PosXY.y - pFrame.y * m_fOrgScale - ( pFrame.dy / 2 ) * m_fOrgScale;
			SetAni( 1 );
			nFrameCount = 0;
			float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );

			sound_pool.play( sound_jombidead, fVolume*2, fVolume*2, 0, 0, 1.0f );
			sound_pool.play( sound_jombihit, fVolume*2, fVolume*2, 0, 0, 1.0f );
			// Head shots on this type count toward nNormalOP.
			layerThis.nNormalOP++;
			CVibratorManager.SetVibe( 300 );
		}


		public void Hit( float fDamage )
		{
			// Damage applies only while walking. The hit sets a 0.2 second red flash that
			// FrameMove and visit count down and draw.
			if( nSelectedAni == 0 )
			{
				fHP -= fDamage;
				fRedOutDelay = 0.2f;
				float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );

				sound_pool.play( sound_jombiscream, fVolume*2, fVolume*2, 0, 0, 1.0f );
				sound_pool.play( sound_jombihit, fVolume*2, fVolume*2, 0, 0, 1.0f );
				CVibratorManager.SetVibe( 150 );
			}
		}
	}
	
	/**
	 * A walking zombie with 8 HP that heads for its target, flashes red when hit and dies on zero
	 * HP or a head hit.
	 */
	class CJombieH extends CJunAniSprite
	{
		public CJombieH(SpriteManager.STSpriteData sprData, float fPosX, float fPosY, float fPosZ) 
		{
			super(sprData, fPosX, fPosY);
			m_fPosZ = fPosZ;
			
			float fDis = Math.abs(m_fPosZ);
			// Distance scale: z of 1000 gives 0.5 and z of -250 gives 2.0. A z of 0 makes the
			// float division infinite rather than throwing.
			m_fDisScale = 500.0f / fDis;
		}
		public void SetPosition(float fPosX, float fPosY, float fPosZ)
		{
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = fPosZ;
			
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500.0f / fDis;
		}
		CGPoint vecTarget = new CGPoint();
		public void SetTarget(float fX, float fY)
		{
			vecTarget.x = fX;
			vecTarget.y = fY;
			
			// The sprite faces left only when the target is strictly to its left.
			if(vecTarget.x < m_PosXY.x)
				m_bFlip = true;
			else
				m_bFlip = false;
		}
		
		/**
		 * This swaps the last child of every frame of the current animation to the avatar resource
		 * (m_data, 4, 0), loaded as "sprite/<n>.png". Other animations keep their textures.
		 */
		public void SetWeekPoint()
		{
			int numFrame = aniSet.get(nSelectedAni).size();
			for(int i=0; i<numFrame; i++)
			{
				CCNode node = aniSet.get(nSelectedAni).get(i);
				CCSprite sprite = (CCSprite)node.getChildren().get(node.getChildren().size()-1);
				int nRes = spm.getAvatarRes(m_data, 4, 0);
				sprite.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/"+nRes+".png"));
			}
		}
		
		float fHP = 8.0f;
		float fRedOutDelay = 0.0f;
		void Relese()
		{
			// This resets the state that changes during play so a released sprite starts fresh if
			// reused.
			fHP = 8.0f;
			fRedOutDelay = 0.0f;
			nStayDelay = 10;
			
			super.Relese();
		}
		
		int nStayDelay = 10;
		
		float m_fOrgScale = 1.0f/6.0f;
		float m_fDisScale = 0.0f;
		void visit(GL10 gl, float fScale)
		{
			CCNode aniNode = aniSet.get(nSelectedAni).get(nFrameCount);
			// The offset keeps the aim point fixed while zooming: with fScale 2 and the aim at x
			// 240, a point at 240 maps to 240*2 - 240 = 240. The background scroll is scaled with
			// it.
			float fOffX = (fScale-1.0f)*aimLayer.getPosition().x;
			float fOffY = (fScale-1.0f)*aimLayer.getPosition().y;
			
			if(aniNode != null)
				aniNode.setPosition(m_PosXY.x*fScale - fOffX+layerThis.m_BG.m_fOrgScrollX*fScale, 
						m_PosXY.y*fScale - fOffY+layerThis.m_BG.m_fOrgScrollY*fScale);
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			
			// Flipping mutates the shared child sprites of this frame: each x is negated, the
			// anchor moved to the right edge and the texture mirrored. The block after drawing
			// must undo exactly this, or the frame stays mirrored the next time it is used.
			if(m_bFlip)
			{
				int numNode = aniNode.getChildren().size();
				for(int i=0; i<numNode; i++)
				{
					CCSprite sprite = (CCSprite)aniNode.getChildren().get(i);
					float fX = -sprite.getPosition().x;
					float fY = sprite.getPosition().y;
					sprite.setPosition(fX, fY);
					sprite.setAnchorPoint(1.0f, 1.0f);
					sprite.setFlipX(true);
				}
			}
			
			// A non-zero delay means a hit landed within the last 0.2 s. The first child is tinted
			// dark red for this one draw only, and its color is restored right after.
			if(fRedOutDelay != 0.0f)
			{
				CCSprite sprite = (CCSprite)aniNode.getChildren().get(0);
				ccColor3B org_color = sprite.getColor();
				sprite.setColor(ccColor3B.ccc3(128,0,0));
				super.visit(gl, fScale);
				sprite.setColor(org_color);
			}
			else
			{
				super.visit(gl, fScale);
			}
			
			// This undoes the flip above, restoring the x sign, the left-top anchor and the
			// unmirrored texture.
			if(m_bFlip)
			{
				int numNode = aniNode.getChildren().size();
				for(int i=0; i<numNode; i++)
				{
					CCSprite sprite = (CCSprite)aniNode.getChildren().get(i);
					float fX = -sprite.getPosition().x;
					float fY = sprite.getPosition().y;
					sprite.setPosition(fX, fY);
					sprite.setAnchorPoint(0.0f, 1.0f);
					sprite.setFlipX(false);
				}
			}
		}
		CCSprite sprArea = CCSprite.sprite("sorce/fire.png");
		boolean m_bFlip = false;
		boolean FrameMove(float fElapsedTime)
		{
			// Speed is in units per second: 0.05 s elapsed moves 0.6 units.
			float fSpeed = 12.0f*fElapsedTime;
			CGPoint vecMove = new CGPoint();
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecMove);
			
			// The zombie walks only in animation 0 and only before its last frame. While the last
			// frame is held, it stands still.
			if(nSelectedAni == 0 && nFrameCount < aniSet.get(nSelectedAni).size()-1)
			{
				m_PosXY.x += fSpeed*vecMove.x;
				m_PosXY.y += fSpeed*vecMove.y;
				vecMove.x = vecTarget.x - m_PosXY.x;
				vecMove.y = vecTarget.y - m_PosXY.y;
				
				// If the target is within one step, the game ends and false is returned before any
				// frame advance.
				if(CJunMath.getJunVec2Length(vecMove) <= fSpeed && nSelectedAni == 0)
				{
					layerThis.SetGameOver();
					return false;
				}
			}
			
			nFrameCount++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				// When the death animation finishes, a kill is counted. False tells the caller
				// this sprite is done.
				if(nSelectedAni == 1)
				{
					m_attain.AddKillCount();
					return false;
				}
				// The walk animation holds its last frame for 10 ticks, then restarts from frame
				// 0.
				if(nSelectedAni == 0)
				{

					nStayDelay--;
					
					if(nStayDelay <= 0)
					{
						nStayDelay = 10;
						nFrameCount = 0;
					}
					else
						nFrameCount = aniSet.get(nSelectedAni).size()-1;

				}
			}
			
			fRedOutDelay -= fElapsedTime;
			// Death waits until the red flash ends, so the last hit still shows before the death
			// animation starts.
			if(fRedOutDelay <= 0.0f)
			{
				fRedOutDelay = 0.0f;
				
				if(fHP <= 0.0f)
				{
					if(nSelectedAni != 1)
					{
						SpriteManager.STFrame curFrame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
						nSelectedAni = 1;
						nFrameCount = 0;
						// This recenters the position on the current frame's middle, so the death
						// animation starts where the body was. With frame.x 30 and dx 60, x moves
						// by (30 + 30)/6 = 10.
						m_PosXY.x = m_PosXY.x + curFrame.x*m_fOrgScale + curFrame.dx/2 * m_fOrgScale;
						m_PosXY.y = m_PosXY.y - curFrame.y*m_fOrgScale - curFrame.dy/2 * m_fOrgScale;
						
						float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_jombidead, fVolume, fVolume, 0, 0, 1.0f);
						
						CVibratorManager.SetVibe(300);
					}
				}
			}
			
			
			CCNode aniNode = aniSet.get(nSelectedAni).get(nFrameCount);
			aniNode.setPosition(m_PosXY.x, m_PosXY.y);
			
			return true;
		}
		
		public boolean isHit(float fX, float fY)
		{	
			SpriteManager.AEERECT room = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, 0);
			// The rect is built from the top-left corner, with y decreasing downward. With room.x
			// 60, scale 1/6 and distance scale 0.5, the left edge sits 5 units right of the
			// position. All bounds are exclusive.
			float fRectX = m_PosXY.x + room.x*m_fOrgScale*m_fDisScale;
			float fRectY = m_PosXY.y - room.y*m_fOrgScale*m_fDisScale;
			float fRectDX = fRectX + room.dx*m_fOrgScale*m_fDisScale;
			float fRectDY = fRectY - room.dy*m_fOrgScale*m_fDisScale;
			
			if(fX > fRectX && fX < fRectDX && 
					fY < fRectY && fY > fRectDY)
				return true;
			return false;
		}
		
		public boolean isHitHead(float fX, float fY)
		{
			// The head area is mirrored around the position when the sprite faces left, to match
			// the flip done in visit.
			if(!m_bFlip)
			{
				SpriteManager.AEERECT room = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				float fRectX = m_PosXY.x + room.x*m_fOrgScale*m_fDisScale;
				float fRectY = m_PosXY.y - room.y*m_fOrgScale*m_fDisScale;
				float fRectDX = fRectX + room.dx*m_fOrgScale*m_fDisScale;
				float fRectDY = fRectY - room.dy*m_fOrgScale*m_fDisScale;
				
				if(fX > fRectX && fX < fRectDX && 
						fY < fRectY && fY > fRectDY)
					return true;
					
			}
			else
			{
				// flipped: the area extends to the left of the position
				SpriteManager.AEERECT room = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				float fRectX = m_PosXY.x - room.x*m_fOrgScale*m_fDisScale;
				float fRectY = m_PosXY.y - room.y*m_fOrgScale*m_fDisScale;
				float fRectDX = fRectX - room.dx*m_fOrgScale*m_fDisScale;
				float fRectDY = fRectY - room.dy*m_fOrgScale*m_fDisScale;
				
				if(fX > fRectDX && fX < fRectX && 
						fY < fRectY && fY > fRectDY)
					return true;
			}
			
			return false;
		}
		public void Hit(float fDamage)
		{
			// Animations 2 and 3 ignore damage entirely, with no HP change, flash, sound or
			// vibration.
			if(nSelectedAni == 2 || nSelectedAni == 3)
				return;
			fHP = fHP - fDamage;
			// This starts the 0.2 s red flash. FrameMove counts it down and checks for death once
			// it reaches 0.
			fRedOutDelay = 0.2f;
			
			float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombiscream, fVolume*2.0f, fVolume*2.0f, 0, 0, 1.0f);
			sound_pool.play(sound_jombihit, fVolume*2.0f, fVolume*2.0f, 0, 0, 1.0f);
			
			
			CVibratorManager.SetVibe(150);
		}
		public void HeadHit()
		{
			// The recentering is the same as in the HP-death path in FrameMove, so both death
			// routes start the animation at the body's center.
			SpriteManager.STFrame curFrame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			
			m_PosXY.x = m_PosXY.x + curFrame.x*m_fOrgScale + curFrame.dx/2 * m_fOrgScale;
			m_PosXY.y = m_PosXY.y - curFrame.y*m_fOrgScale - curFrame.dy/2 * m_fOrgScale;
			
			SetAni(1);
			nFrameCount = 0;
			
			float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, fVolume*2.0f, fVolume*2.0f, 0, 0, 1.0f);
			sound_pool.play(sound_jombihit, fVolume*2.0f, fVolume*2.0f, 0, 0, 1.0f);
			
			// Only a head hit on an undamaged zombie, still at the full 8 HP, counts toward this
			// tally.
			if(fHP >= 8.0f)
				layerThis.nNormalOP++;
			
			// Zeroing HP lets FrameMove's death check agree with the animation already switched
			// here. Because that check skips when animation 1 is set, the death sound is not
			// played a second time.
			fHP = 0.0f;
			
			CVibratorManager.SetVibe(300);
		}
	}
	
	/**
	 * Same behavior as CJombieH, but with 16 HP. An untouched-HP head hit counts toward nEasyOP
	 * instead.
	 */
	class CJombieI extends CJunAniSprite
	{
		public CJombieI(SpriteManager.STSpriteData sprData, float fPosX, float fPosY, float fPosZ) 
		{
			super(sprData, fPosX, fPosY);
			m_fPosZ = fPosZ;
			
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500.0f / fDis;
		}
		public void SetPosition(float fPosX, float fPosY, float fPosZ)
		{
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = fPosZ;
			
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500.0f / fDis;
		}
		CGPoint vecTarget = new CGPoint();
		public void SetTarget(float fX, float fY)
		{
			vecTarget.x = fX;
			vecTarget.y = fY;
			
			if(vecTarget.x < m_PosXY.x)
				m_bFlip = true;
			else
				m_bFlip = false;
		}
		
		public void SetWeekPoint()
		{
			int numFrame = aniSet.get(nSelectedAni).size();
			for(int i=0; i<numFrame; i++)
			{
				CCNode node = aniSet.get(nSelectedAni).get(i);
				CCSprite sprite = (CCSprite)node.getChildren().get(node.getChildren().size()-1);
				int nRes = spm.getAvatarRes(m_data, 4, 0);
				sprite.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/"+nRes+".png"));
			}
		}
		
		float fHP = 16.0f;
		float fRedOutDelay = 0.0f;
		void Relese()
		{
			fHP = 16.0f;
			fRedOutDelay = 0.0f;
			nStayDelay = 10;
			
			super.Relese();
		}
		
		int nStayDelay = 10;
		
		float m_fOrgScale = 1.0f/6.0f;
		float m_fDisScale = 0.0f;
		void visit(GL10 gl, float fScale)
		{
			CCNode aniNode = aniSet.get(nSelectedAni).get(nFrameCount);
			float fOffX = (fScale-1.0f)*aimLayer.getPosition().x;
			float fOffY = (fScale-1.0f)*aimLayer.getPosition().y;
			
			if(aniNode != null)
				aniNode.setPosition(m_PosXY.x*fScale - fOffX+layerThis.m_BG.m_fOrgScrollX*fScale, 
						m_PosXY.y*fScale - fOffY+layerThis.m_BG.m_fOrgScrollY*fScale);
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			
			if(m_bFlip)
			{
				int numNode = aniNode.getChildren().size();
				for(int i=0; i<numNode; i++)
				{
					CCSprite sprite = (CCSprite)aniNode.getChildren().get(i);
					float fX = -sprite.getPosition().x;
					float fY = sprite.getPosition().y;
					sprite.setPosition(fX, fY);
					sprite.setAnchorPoint(1.0f, 1.0f);
					sprite.setFlipX(true);
				}
			}
			
			if(fRedOutDelay != 0.0f)
			{
				CCSprite sprite = (CCSprite)aniNode.getChildren().get(0);
				ccColor3B org_color = sprite.getColor();
				sprite.setColor(ccColor3B.ccc3(128,0,0));
				super.visit(gl, fScale);
				sprite.setColor(org_color);
			}
			else
			{
				super.visit(gl, fScale);
			}
			
			if(m_bFlip)
			{
				int numNode = aniNode.getChildren().size();
				for(int i=0; i<numNode; i++)
				{
					CCSprite sprite = (CCSprite)aniNode.getChildren().get(i);
					float fX = -sprite.getPosition().x;
					float fY = sprite.getPosition().y;
					sprite.setPosition(fX, fY);
					sprite.setAnchorPoint(0.0f, 1.0f);
					sprite.setFlipX(false);
				}
			}
		}
		CCSprite sprArea = CCSprite.sprite("sorce/fire.png");
		boolean m_bFlip = false;
		boolean FrameMove(float fElapsedTime)
		{
			float fSpeed = 12.0f*fElapsedTime;
			CGPoint vecMove = new CGPoint();
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecMove);
			
			if(nSelectedAni == 0 && nFrameCount < aniSet.get(nSelectedAni).size()-1)
			{
				m_PosXY.x += fSpeed*vecMove.x;
				m_PosXY.y += fSpeed*vecMove.y;
				vecMove.x = vecTarget.x - m_PosXY.x;
				vecMove.y = vecTarget.y - m_PosXY.y;
				
				if(CJunMath.getJunVec2Length(vecMove) <= fSpeed && nSelectedAni == 0)
				{
					layerThis.SetGameOver();
					return false;
				}
			}
			
			nFrameCount++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if(nSelectedAni == 1)
				{
					m_attain.AddKillCount();
					return false;
				}
				if(nSelectedAni == 0)
				{

					nStayDelay--;
					
					if(nStayDelay <= 0)
					{
						nStayDelay = 10;
						nFrameCount = 0;
					}
					else
						nFrameCount = aniSet.get(nSelectedAni).size()-1;

				}
			}
			
			fRedOutDelay -= fElapsedTime;
			if(fRedOutDelay <= 0.0f)
			{
				fRedOutDelay = 0.0f;
				
				if(fHP <= 0.0f)
				{
					if(nSelectedAni != 1)
					{
						SpriteManager.STFrame curFrame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
						nSelectedAni = 1;
						nFrameCount = 0;
						m_PosXY.x = m_PosXY.x + curFrame.x*m_fOrgScale + curFrame.dx/2 * m_fOrgScale;
						m_PosXY.y = m_PosXY.y - curFrame.y*m_fOrgScale - curFrame.dy/2 * m_fOrgScale;
						
						float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_jombidead, fVolume, fVolume, 0, 0, 1.0f);
						
						CVibratorManager.SetVibe(300);
					}
				}
			}
			
			
			CCNode aniNode = aniSet.get(nSelectedAni).get(nFrameCount);
			aniNode.setPosition(m_PosXY.x, m_PosXY.y);
			
			return true;
		}
		
		public boolean isHit(float fX, float fY)
		{	
			SpriteManager.AEERECT room = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, 0);
			float fRectX = m_PosXY.x + room.x*m_fOrgScale*m_fDisScale;
			float fRectY = m_PosXY.y - room.y*m_fOrgScale*m_fDisScale;
			float fRectDX = fRectX + room.dx*m_fOrgScale*m_fDisScale;
			float fRectDY = fRectY - room.dy*m_fOrgScale*m_fDisScale;
			
			if(fX > fRectX && fX < fRectDX && 
					fY < fRectY && fY > fRectDY)
				return true;
			return false;
		}
		
		public boolean isHitHead(float fX, float fY)
		{
			if(!m_bFlip)
			{
				SpriteManager.AEERECT room = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				float fRectX = m_PosXY.x + room.x*m_fOrgScale*m_fDisScale;
				float fRectY = m_PosXY.y - room.y*m_fOrgScale*m_fDisScale;
				float fRectDX = fRectX + room.dx*m_fOrgScale*m_fDisScale;
				float fRectDY = fRectY - room.dy*m_fOrgScale*m_fDisScale;
				
				if(fX > fRectX && fX < fRectDX && 
						fY < fRectY && fY > fRectDY)
					return true;
					
			}
			else
			{
				// flipped: the area extends to the left of the position
				SpriteManager.AEERECT room = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				float fRectX = m_PosXY.x - room.x*m_fOrgScale*m_fDisScale;
				float fRectY = m_PosXY.y - room.y*m_fOrgScale*m_fDisScale;
				float fRectDX = fRectX - room.dx*m_fOrgScale*m_fDisScale;
				float fRectDY = fRectY - room.dy*m_fOrgScale*m_fDisScale;
				
				if(fX > fRectDX && fX < fRectX && 
						fY < fRectY && fY > fRectDY)
					return true;
			}
			
			return false;
		}
		public void Hit(float fDamage)
		{
			if(nSelectedAni == 2 || nSelectedAni == 3)
				return;
			fHP = fHP - fDamage;
			fRedOutDelay = 0.2f;
			
			float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombiscream, fVolume*2.0f, fVolume*2.0f, 0, 0, 1.0f);
			sound_pool.play(sound_jombihit, fVolume*2.0f, fVolume*2.0f, 0, 0, 1.0f);
			
			
			CVibratorManager.SetVibe(150);
		}
		public void HeadHit()
		{
			SpriteManager.STFrame curFrame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			
			m_PosXY.x = m_PosXY.x + curFrame.x*m_fOrgScale + curFrame.dx/2 * m_fOrgScale;
			m_PosXY.y = m_PosXY.y - curFrame.y*m_fOrgScale - curFrame.dy/2 * m_fOrgScale;
			
			SetAni(1);
			nFrameCount = 0;
			
			float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, fVolume*2.0f, fVolume*2.0f, 0, 0, 1.0f);
			sound_pool.play(sound_jombihit, fVolume*2.0f, fVolume*2.0f, 0, 0, 1.0f);
			
			// Only a head hit on an undamaged zombie, still at the full 16 HP, counts toward
			// nEasyOP.
			if(fHP >= 16.0f)
				layerThis.nEasyOP++;
			
			fHP = 0.0f;
			
			CVibratorManager.SetVibe(300);
		}
	}
	
	/**
	 * A one-shot hit effect. It plays its animation once and is not scaled by distance.
	 */
	class CJombieHit extends CJunAniSprite
	{
		public CJombieHit( float fPosX, float fPosY) 
		{
			super(JombieHitSpriteData, fPosX, fPosY);
		}
		float m_fOrgScale = 1.0f/6.0f;
		void visit(GL10 gl, float fScale)
		{
			CCNode aniNode = aniSet.get(nSelectedAni).get(nFrameCount);
			float fOffX = (fScale-1.0f)*aimLayer.getPosition().x;
			float fOffY = (fScale-1.0f)*aimLayer.getPosition().y;
			
			// Only zoom and the base 1/6 scale apply here, with no distance factor.
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale);
			if(aniNode != null)
				aniNode.setPosition(m_PosXY.x*fScale - fOffX+layerThis.m_BG.m_fOrgScrollX*fScale, 
						m_PosXY.y*fScale - fOffY+layerThis.m_BG.m_fOrgScrollY*fScale);
			
			
			
			super.visit(gl, fScale);
		}
		
		boolean FrameMove(float fElapsedTime)
		{
			nFrameCount++;
			// This returns false after the last frame so the caller drops the effect. The
			// animation never loops.
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				return false;
			}

			CCNode aniNode = aniSet.get(nSelectedAni).get(nFrameCount);
			aniNode.setPosition(m_PosXY.x, m_PosXY.y);
			
			return true;
		}
	}
	/**
	 * Starts with 6 HP and moves 9 units per second. In FrameMove, animation 0 is walking, 1 is
	 * hit, and 2 and 3 are dying.
	 */
	class CJombieJ extends CJunAniSprite {
		CGPoint vecTarget = new CGPoint();
		boolean m_bFlip = false;
		float fHP = 6;
		float m_fOrgScale;
		float m_fDisScale;
		public CJombieJ (SpriteManager.STSpriteData data,float fPosX,float fPosY,float fPosZ)
		{
			super(data,fPosX,fPosY);
			// Depth factor is 500 / |z|. At z = -1000 the factor is 0.5, so the drawn scale at
			// zoom 1 is 1/6 * 0.5, about 0.083. A z of 0 makes the float division infinite.
			m_fOrgScale = 1.0f / 6.f;
			m_fDisScale = 0;
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500 / fDis;
		}
		public void SetPosition(float fPosX,float fPosY,float fPosZ)
		{
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500 / fDis;
		}
		public void SetTarget(float fX,float fY)
		{
			vecTarget.x = fX;
			vecTarget.y = fY;
			if (vecTarget.x < m_PosXY.x)
			{
				m_bFlip = false;
			}
			else
			{
				m_bFlip = true;
			}
		}
		void visit(GL10 gl,float fScale)
		{
			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
			// Subtracting aim * (fScale - 1) keeps the aim point fixed while zooming. With aim x =
			// 200 and fScale = 2 the offset is 200, so a point at 200 draws at 400 - 200 = 200. At
			// fScale 1 the offset is 0.
			float fOffX = aimLayer.getPosition().x * (fScale - 1);
			float fOffY = aimLayer.getPosition().y * (fScale - 1);
			if (pNode != null)
			{
				float fPosX = m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale;
				float fPosY = m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale;
				pNode.setPosition(fPosX,fPosY);
				
			}
			pNode.setScale(m_fOrgScale * fScale * m_fDisScale);
			
			// Mirrors each child's x offset and anchor only for this draw. The block after
			// super.visit undoes it, so the stored frame data stays unflipped between frames. The
			// undo must stay after the draw.
			if (m_bFlip)
			{
				for (int i = 0,n = pNode.getChildren().size();i < n;i++)
				{
					CCSprite pSpr = (CCSprite)pNode.getChildren().get(i);
					pSpr.setPosition( - pSpr.getPosition().x, pSpr.getPosition().y);
					pSpr.setAnchorPoint(1, 1);
					pSpr.setFlipX(true);
				}
			}
			
			super.visit(gl,fScale);
			
			if (m_bFlip)
			{
				for (int i = 0,n = pNode.getChildren().size();i < n;i++)
				{
					CCSprite pSpr = (CCSprite)pNode.getChildren().get(i);
					pSpr.setPosition( - pSpr.getPosition().x, pSpr.getPosition().y);
					pSpr.setAnchorPoint(0, 1);
					pSpr.setFlipX(false);
				}
			}
			
		}
		void Relese()
		{
			fHP = 5;
			super.Relese();
		}
		boolean FrameMove(float fElapsedTime)
		{
			// Each step has a fixed length toward the target. At 30 fps, 0.033 s * 9 is about 0.3
			// units.
			float fSpeed = fElapsedTime * 9;
			CGPoint vecMove = new CGPoint();
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecMove);
			m_PosXY.x += vecMove.x * fSpeed;
			m_PosXY.y += vecMove.y * fSpeed;
			
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			// Game over fires only while walking (animation 0) and within one step of the target.
			// A zombie in a hit or dying animation cannot end the game.
			if (CJunMath.getJunVec2Length(vecMove) <= fSpeed && nSelectedAni == 0)
			{
				layerThis.SetGameOver();
			}
			else
			{
				nFrameCount++;
				if (nFrameCount >= aniSet.get(nSelectedAni).size())
				{
					// The kill is counted once the last frame of a dying animation has played.
					// Returning false then reports that this zombie has finished.
					if ( nSelectedAni == 2 || nSelectedAni == 3)
					{
						m_attain.AddKillCount();
						return false;
					}
					else if (nSelectedAni == 1)
					{
						// When the hit animation ends, the zombie dies if its HP is used up and
						// otherwise walks again. Both cases restart at frame 0.
						if (fHP <= 0)
						{
							nSelectedAni = 2;
							float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );   
							sound_pool.play(sound_jombidead, fVolume, fVolume, 0, 0, 1f);
						}
						else
						{
							nSelectedAni = 0;
						}
					}
					nFrameCount = 0;
				}
				// The frame is positioned in unzoomed layer space here; visit repositions it with
				// zoom and scroll.
				CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
				pNode.setPosition(m_PosXY.x,m_PosXY.y);
				return true;
			}
			return false;
		}
		
		public boolean isHit(float fX,float fY)
		{
			// Body rectangles use the same scale as drawing. Their y runs downward from the rect
			// origin, and the flag picks the x direction. Points on an edge do not count because
			// the comparisons are strict.
			for (int i = 0,n = spm.getObjectCount(m_data,nSelectedAni,nFrameCount);i < n;i++)
			{
				if (m_bFlip)
				{
					SpriteManager.AEERECT pRect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					float fRectX = m_PosXY.x + pRect.x * m_fOrgScale * m_fDisScale;
					float fRectY = m_PosXY.y - pRect.y * m_fOrgScale * m_fDisScale;
					float fRectDX = fRectX + pRect.dx * m_fOrgScale * m_fDisScale;
					float fRectDY = fRectY - pRect.dy  * m_fOrgScale * m_fDisScale;
					
					if (fX > fRectX && fX < fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT pRect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					float fRectX = m_PosXY.x - pRect.x * m_fOrgScale * m_fDisScale;
					float fRectY = m_PosXY.y - pRect.y * m_fOrgScale * m_fDisScale;
					float fRectDX = fRectX - pRect.dx * m_fOrgScale  * m_fDisScale;
					float fRectDY = fRectY - pRect.dy  * m_fOrgScale * m_fDisScale;
					if (fX < fRectX && fX > fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
			}
			return false;
		}
		public boolean isHitHead(float fX,float fY)
		{
			// Head rectangles are tested like body rectangles, using the damage areas of the
			// current frame.
			for (int i = 0,n = spm.getDamageCount(m_data,nSelectedAni,nFrameCount);i < n;i++)
			{
				if (m_bFlip == false)
				{
					SpriteManager.AEERECT pRect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, i);
					float fRectX = m_PosXY.x + pRect.x * m_fOrgScale * m_fDisScale;
					float fRectY = m_PosXY.y - pRect.y * m_fOrgScale * m_fDisScale;
					float fRectDX = fRectX + pRect.dx * m_fOrgScale * m_fDisScale;
					float fRectDY = fRectY - pRect.dy  * m_fOrgScale * m_fDisScale;
					if (fX > fRectX && fX < fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT pRect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, i);
					float fRectX = m_PosXY.x - pRect.x * m_fOrgScale * m_fDisScale;
					float fRectY = m_PosXY.y - pRect.y * m_fOrgScale * m_fDisScale;
					float fRectDX = fRectX - pRect.dx * m_fOrgScale  * m_fDisScale;
					float fRectDY = fRectY - pRect.dy  * m_fOrgScale * m_fDisScale;
					if (fX < fRectX && fX > fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
			}
			return false;
		}
		public void Hit(float fDamage)
		{
			// Ignored once dying, so a dead zombie takes no more damage and replays no sounds.
			if (nSelectedAni != 2 && nSelectedAni != 3)
			{
				fHP = fHP - fDamage;
				SetAni(1);
				float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );   
				// Sounds play at twice the music stream volume.
				sound_pool.play(sound_jombiscream, 2 * fVolume, 2 * fVolume, 0, 0, 1f);
				sound_pool.play(sound_jombihit, 2 * fVolume, 2 * fVolume, 0, 0, 1f);
			}
		}
		public void HeadHit()
		{
			// A head hit kills the zombie regardless of its remaining HP.
			SetAni(2);
			float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );   
			sound_pool.play(sound_jombihit, 2 * fVolume, 2 * fVolume, 0, 0, 1f);
			sound_pool.play(sound_jombidead, 2 * fVolume, 2 * fVolume, 0, 0, 1f);
			// The bonus counter rises only if the zombie had taken at most 3 damage from its
			// starting 6.
			if (fHP >= 3)
			{
				layerThis.nEasyOP++;
			}
			// Zeroing HP means a later Hit still finds the zombie dead.
			fHP = 0;
		}
	}
	/**
	 * Same behaviour as CJombieJ with 12 HP and a speed of 11 units per second.
	 */
	class CJombieK extends CJunAniSprite {
		CGPoint vecTarget = new CGPoint();
		boolean m_bFlip = false;
		float fHP = 12;
		float m_fOrgScale;
		float m_fDisScale;
		public CJombieK (SpriteManager.STSpriteData data,float fPosX,float fPosY,float fPosZ)
		{
			super(data,fPosX,fPosY);
			m_fOrgScale = 1.0f / 6.f;
			m_fDisScale = 0;
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500 / fDis;
		}
		public void SetPosition(float fPosX,float fPosY,float fPosZ)
		{
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500 / fDis;
		}
		public void SetTarget(float fX,float fY)
		{
			vecTarget.x = fX;
			vecTarget.y = fY;
			if (vecTarget.x < m_PosXY.x)
			{
				m_bFlip = false;
			}
			else
			{
				m_bFlip = true;
			}
		}
		void visit(GL10 gl,float fScale)
		{
			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
			float fOffX = aimLayer.getPosition().x * (fScale - 1);
			float fOffY = aimLayer.getPosition().y * (fScale - 1);
			if (pNode != null)
			{
				float fPosX = m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale;
				float fPosY = m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale;
				pNode.setPosition(fPosX,fPosY);
				
			}
			pNode.setScale(m_fOrgScale * fScale * m_fDisScale);
			
			if (m_bFlip)
			{
				for (int i = 0,n = pNode.getChildren().size();i < n;i++)
				{
					CCSprite pSpr = (CCSprite)pNode.getChildren().get(i);
					pSpr.setPosition( - pSpr.getPosition().x, pSpr.getPosition().y);
					pSpr.setAnchorPoint(1, 1);
					pSpr.setFlipX(true);
				}
			}
			
			super.visit(gl,fScale);
			
			if (m_bFlip)
			{
				for (int i = 0,n = pNode.getChildren().size();i < n;i++)
				{
					CCSprite pSpr = (CCSprite)pNode.getChildren().get(i);
					pSpr.setPosition( - pSpr.getPosition().x, pSpr.getPosition().y);
					pSpr.setAnchorPoint(0, 1);
					pSpr.setFlipX(false);
				}
			}
			
		}
		void Relese()
		{
			fHP = 12;
			super.Relese();
		}
		boolean FrameMove(float fElapsedTime)
		{
			float fSpeed = fElapsedTime * 11;
			CGPoint vecMove = new CGPoint();
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecMove);
			m_PosXY.x += vecMove.x * fSpeed;
			m_PosXY.y += vecMove.y * fSpeed;
			
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			if (CJunMath.getJunVec2Length(vecMove) <= fSpeed && nSelectedAni == 0)
			{
				layerThis.SetGameOver();
			}
			else
			{
				nFrameCount++;
				if (nFrameCount >= aniSet.get(nSelectedAni).size())
				{
					if ( nSelectedAni == 2 || nSelectedAni == 3)
					{
						m_attain.AddKillCount();
						return false;
					}
					else if (nSelectedAni == 1)
					{
						if (fHP <= 0)
						{
							nSelectedAni = 2;
							float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );   
							sound_pool.play(sound_jombidead, fVolume, fVolume, 0, 0, 1f);
						}
						else
						{
							nSelectedAni = 0;
						}
					}
					nFrameCount = 0;
				}
				CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
				pNode.setPosition(m_PosXY.x,m_PosXY.y);
				return true;
				
			}
			return false;
		}
		
		public boolean isHit(float fX,float fY)
		{
			for (int i = 0,n = spm.getObjectCount(m_data,nSelectedAni,nFrameCount);i < n;i++)
			{
				if (m_bFlip)
				{
					SpriteManager.AEERECT pRect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					float fRectX = m_PosXY.x + pRect.x * m_fOrgScale * m_fDisScale;
					float fRectY = m_PosXY.y - pRect.y * m_fOrgScale * m_fDisScale;
					float fRectDX = fRectX + pRect.dx * m_fOrgScale * m_fDisScale;
					float fRectDY = fRectY - pRect.dy  * m_fOrgScale * m_fDisScale;
					
					if (fX > fRectX && fX < fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT pRect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					float fRectX = m_PosXY.x - pRect.x * m_fOrgScale * m_fDisScale;
					float fRectY = m_PosXY.y - pRect.y * m_fOrgScale * m_fDisScale;
					float fRectDX = fRectX - pRect.dx * m_fOrgScale  * m_fDisScale;
					float fRectDY = fRectY - pRect.dy  * m_fOrgScale * m_fDisScale;
					if (fX < fRectX && fX > fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
			}
			return false;
		}
		public boolean isHitHead(float fX,float fY)
		{
			for (int i = 0,n = spm.getDamageCount(m_data,nSelectedAni,nFrameCount);i < n;i++)
			{
				if (m_bFlip == false)
				{
					SpriteManager.AEERECT pRect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, i);
					float fRectX = m_PosXY.x + pRect.x * m_fOrgScale * m_fDisScale;
					float fRectY = m_PosXY.y - pRect.y * m_fOrgScale * m_fDisScale;
					float fRectDX = fRectX + pRect.dx * m_fOrgScale * m_fDisScale;
					float fRectDY = fRectY - pRect.dy  * m_fOrgScale * m_fDisScale;
					if (fX > fRectX && fX < fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT pRect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, i);
					float fRectX = m_PosXY.x - pRect.x * m_fOrgScale * m_fDisScale;
					float fRectY = m_PosXY.y - pRect.y * m_fOrgScale * m_fDisScale;
					float fRectDX = fRectX - pRect.dx * m_fOrgScale  * m_fDisScale;
					float fRectDY = fRectY - pRect.dy  * m_fOrgScale * m_fDisScale;
					if (fX < fRectX && fX > fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
			}
			return false;
		}
		public void Hit(float fDamage)
		{
			if (nSelectedAni != 2 && nSelectedAni != 3)
			{
				fHP = fHP - fDamage;
				SetAni(1);
				float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );   
				sound_pool.play(sound_jombiscream, 2 * fVolume, 2 * fVolume, 0, 0, 1f);
				sound_pool.play(sound_jombihit, 2 * fVolume, 2 * fVolume, 0, 0, 1f);
			}
		}
		public void HeadHit()
		{
			SetAni(2);
			float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );   
			sound_pool.play(sound_jombihit, 2 * fVolume, 2 * fVolume, 0, 0, 1f);
			sound_pool.play(sound_jombidead, 2 * fVolume, 2 * fVolume, 0, 0, 1f);
			// The bonus counts only when the zombie is still at its full 12 HP.
			if (fHP >= 12)
			{
				layerThis.nEasyOP++;
			}
			fHP = 0;
		}
	}
	
	class CJombieL extends CJunAniSprite
	{
		float m_fOrgScale = 1.0f / 6.0f ;
		float[] m_fSpdTrack = new float[12];
		int[] m_nAreaOrder = new int[5];
		int m_nWeekPoint = 0;
		boolean m_bFlip = false;
		float fRedOutDelay = 0.0f;
		float fHP = 16;
		float m_fDisScale;
		CGPoint m_targetPos;
		
		@Override
		void Relese() 
		{
			// HP is reset so a reused sprite starts at full 16.
			super.Relese();
			fHP = 16.0f;
		}
		
		public CJombieL(SpriteManager.STSpriteData data, float fX, float fY, float fZ)
		{
			super(data, fX, fY);
			m_fPosZ = fZ;
			float fDis = Math.abs(m_fPosZ);
			// Scale falls off with distance. For example, z of 1000 or -1000 gives 0.5, and z of
			// 250 gives 2. A z of 0 gives an infinite float scale, not an exception.
			m_fDisScale = 500 / fDis;
			m_fSpdTrack[0] = 0; 
			m_fSpdTrack[1] = 0; 
			m_fSpdTrack[2]= 3; 
			m_fSpdTrack[3]= 32; 
			m_fSpdTrack[4]= 13; 
			m_fSpdTrack[5]= 10; 
			m_fSpdTrack[6]= 2; 
			m_fSpdTrack[7]= 0; 
			m_fSpdTrack[8]= 4; 
			m_fSpdTrack[9]= 15; 
			m_fSpdTrack[10]= 16; 
			m_fSpdTrack[11]= 19; 
			m_nAreaOrder[0] = 1;
			m_nAreaOrder[1] = 0;
			m_nAreaOrder[2] = 3;
			m_nAreaOrder[3] = 2;
			m_nAreaOrder[4] = 4;
			m_targetPos = new CGPoint();
		}
		public void SetTargetPos(float fX, float fY)
		{
			m_targetPos.x = fX;
			m_targetPos.y = fY;
			// Flips when the target lies below the current position.
			if(m_targetPos.y < m_PosXY.y)
			{
				m_bFlip = true;
			}
			else
			{
				m_bFlip = false;
			}
		}
		public void SetWeekPoint(int nWeekPoint)
		{
			CCNode frame;
			CCSprite sprOrg;
			CCSprite sprite;
			int n;
			int nRes;
			
			n = aniSet.get(nSelectedAni).size();
			for(int i = 0; i < n; ++i)
			{
				frame = aniSet.get(nSelectedAni).get(i);
				if(m_nWeekPoint != nWeekPoint)
				{
					// The last five children of each frame are the weak-point slots, so weak
					// points must be 0 to 4. The old slot is reset to the plain texture before the
					// new slot is marked.
					sprOrg = (CCSprite)frame.getChildren().get(frame.getChildren().size() - 5 + m_nWeekPoint);
					sprOrg.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/400.png"));
					
				}
				sprite = (CCSprite)frame.getChildren().get(frame.getChildren().size() - 5 + nWeekPoint);
				nRes = spm.getAvatarRes(m_data, 3 + nWeekPoint, 1);
				sprite.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/"+ nRes +".png"));
			}			
			m_nWeekPoint = nWeekPoint;
		}
		
		public void SetPosition(float fPosX, float fPosY, float fPosZ)
		{
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500 / fDis;
		}
		public boolean FrameMove(float fElapsedTime)
		{
			++nFrameCount;			
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				// Ani 1 is the death animation. Returning false when it ends removes the sprite
				// after the kill is counted once.
				if(nSelectedAni == 1)
				{
					// Clear Stage
					m_attain.AddKillCount();
					return false;
				}
				else
				{
					nFrameCount = 0;
				}
			}
			if(nSelectedAni == 0)
			{
				if(nFrameCount < aniSet.get(nSelectedAni).size() - 1)
				{
					// Speed follows the walk frame, so steps are per frame, not per second. For
					// example, frame 3 moves 32 / 8 * 1.3 = 5.2 units. Only indices up to size - 2
					// are read, so a walk of more than 13 frames would run past the 12-entry
					// track.
					float fSpeed = ( m_fSpdTrack[nFrameCount] / 8.0f) * 1.3f;
					CGPoint vecMove = new CGPoint();
					vecMove.x = m_targetPos.x - m_PosXY.x;
					vecMove.y = m_targetPos.y - m_PosXY.y;
					CJunMath.JunVec2Normalize(vecMove);
					m_PosXY.x += vecMove.x * fSpeed;
					m_PosXY.y += vecMove.y * fSpeed;
					
					vecMove.x = m_targetPos.x - m_PosXY.x;
					vecMove.y = m_targetPos.y - m_PosXY.y;
					
					// A remaining distance within one step means the target has been reached,
					// which ends the game.
					if(CJunMath.getJunVec2Length(vecMove) <= fSpeed)
					{
						if(nSelectedAni == 0)
						{
							// Game Over
							layerThis.SetGameOver();
							return false;
						}
					}
				}
			}			
			
			// Death waits until the red flash has run out. Once ani 1 is running, the kill is not
			// started again.
			fRedOutDelay -= fElapsedTime;
			if(fRedOutDelay <= 0.0f) 		
			{
				fRedOutDelay = 0.0f;	
				if(fHP <= 0.0f && nSelectedAni != 1)
				{
					// The frame is read before switching to the death animation, so the walking
					// frame's centre is used. For example, frame x 60 and dx 120 move the sprite
					// right by (60 + 60) / 6 = 20.
					SpriteManager.STFrame frame = spm.getFrame(m_data,  nSelectedAni, nFrameCount);
					nSelectedAni = 1;
					nFrameCount = 0;
					m_PosXY.x += frame.x * m_fOrgScale;
					m_PosXY.x += (frame.dx / 2) * m_fOrgScale;
					m_PosXY.y -= frame.y * m_fOrgScale;
					m_PosXY.y -= (frame.dy / 2) * m_fOrgScale;
					
					final float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_jombidead, fVolume, fVolume, 0, 0, 1.0F);
					CVibratorManager.SetVibe(300);
				}
			}
			return true;
		}
		
		void visit(GL10 gl, float fScale)
		{
			int n;
			CCSprite spr;
			float fOffX, fOffY;
			ccColor3B org_color;
			
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
						
			// Offset 
			// If we do the zoom-in or zoom-out. We need to control to draw-spot 
			fOffX = aimLayer.getPosition().x * (fScale - 1);
			fOffY = aimLayer.getPosition().y * (fScale - 1);
			if(node != null)
			{
				node.setPosition(m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale, 
						m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale * fScale * m_fDisScale);
			
			// Mirrors the frame vertically only for this draw by negating each child's y and
			// flipping it.
			if(m_bFlip)
			{
				n = node.getChildren().size();
				for(int i = 0; i < n; ++i)
				{
					spr = (CCSprite) node.getChildren().get(i);
					float x, y;
					x = spr.getPosition().x;
					y = -spr.getPosition().y;
					spr.setPosition(x, y);
					spr.setAnchorPoint(0.0f, 0.0f);
					spr.setFlipY(true);
				}
			}
			// Only the first child is tinted red, and its colour is put back after drawing so the
			// tint lasts just while fRedOutDelay is nonzero.
			if(fRedOutDelay != 0.0f)
			{
				CCSprite sprite = (CCSprite)node.getChildren().get(0);
				org_color = sprite.getColor();
				sprite.setColor(ccColor3B.ccc3(0x80, 0, 0));
				
				super.visit(gl, fScale);
				sprite.setColor(org_color);
			}
			else
			{
				super.visit(gl, fScale);
			}
			
			
			// Undoes the mirroring done before drawing, restoring the normal anchor (0, 1). Both
			// blocks must stay paired, or the frame's children stay mirrored into the next draw.
			if(m_bFlip)
			{
				n = node.getChildren().size();
				for(int i = 0; i < n; ++i)
				{
					spr = (CCSprite) node.getChildren().get(i);
					float x, y;
					x = spr.getPosition().x;
					y = -spr.getPosition().y;
					spr.setPosition(x, y);
					spr.setAnchorPoint(0.0f, 1.0f);
					spr.setFlipY(false);
				}
			}
		}
		public boolean isHit(float fX, float fY)
		{
			float fRectX, fRectY;
			float fRectDX, fRectDY;
			SpriteManager.AEERECT rect;
			// This sprite always tests six object areas, regardless of the frame.
			int n = 6;
			if(m_bFlip)
			{
				for(int i = 0; i < n; ++i)
				{
					rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					// When flipped, area offsets are added downward in y; otherwise they are
					// subtracted. Points on an edge never count as a hit.
					fRectX = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
					fRectY = m_PosXY.y + rect.y * m_fOrgScale * m_fDisScale;
					fRectDX = fRectX + rect.dx * m_fOrgScale * m_fDisScale;
					fRectDY = fRectY + rect.dy * m_fOrgScale * m_fDisScale;
					if(fX > fRectX && fX < fRectDX && fY > fRectY && fY < fRectDY)
					{
						return true;
					}
				}
			}
			else
			{
				
				for(int i = 0; i < n; ++i)
				{
					rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					fRectX = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
					fRectY = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
					fRectDX = fRectX + rect.dx * m_fOrgScale * m_fDisScale;
					fRectDY = fRectY - rect.dy * m_fOrgScale * m_fDisScale;
					if(fX > fRectX && fX < fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
			}
			return false;
		}
		public boolean isHeadHit(float fX, float fY)
		{
			float fRectX, fRectY;
			float fRectDX, fRectDY;
			SpriteManager.AEERECT rect;
			
			if(m_bFlip)
			{
				// m_nAreaOrder maps the weak point to a damage-area index. For example, weak point
				// 0 tests area 1 and weak point 2 tests area 3.
				rect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				fRectX = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
				fRectY = m_PosXY.y + rect.y * m_fOrgScale * m_fDisScale;
				fRectDX = fRectX + rect.dx * m_fOrgScale * m_fDisScale;
				fRectDY = fRectY + rect.dy * m_fOrgScale * m_fDisScale;
				if(fX > fRectX && fX < fRectDX && fY > fRectY && fY < fRectDY)
				{
					return true;
				}
			}
			else
			{
				rect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				fRectX = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
				fRectY = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
				fRectDX = fRectX + rect.dx * m_fOrgScale * m_fDisScale;
				fRectDY = fRectY - rect.dy * m_fOrgScale * m_fDisScale;
				if(fX > fRectX && fX < fRectDX && fY < fRectY && fY > fRectDY)
				{
					return true;
				}
			}
			return false;
		}
		public void HeadHit()
		{
			SpriteManager.STFrame frame;
			frame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			m_PosXY.x += frame.x * m_fOrgScale;
			m_PosXY.x += (frame.dx / 2) * m_fOrgScale;
			m_PosXY.y -= frame.y * m_fOrgScale;
			m_PosXY.y -= (frame.dy / 2) * m_fOrgScale;
			
			SetAni(1);
			nFrameCount = 0;
			
			final float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, fVolume * 2.0f, fVolume * 2.0f, 0, 0, 1.0F);
			sound_pool.play(sound_jombihit, fVolume * 2.0f, fVolume * 2.0f, 0, 0, 1.0F);
			// Every head hit on this type counts toward nNormalOP.
			++layerThis.nNormalOP;
			CVibratorManager.SetVibe(300);
		}
		/**
		 * Damage only applies while walking (ani 0), so hits during the death animation are
		 * ignored.
		 */
		public void Hit(float fDamage)
		{
			if(nSelectedAni == 0)
			{
				fHP -= fDamage;
				fRedOutDelay = 0.2f;
				final float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_jombiscream, fVolume * 2.0f, fVolume * 2.0f, 0, 0, 1.0F);
				sound_pool.play(sound_jombihit, fVolume * 2.0f, fVolume * 2.0f, 0, 0, 1.0F);
				CVibratorManager.SetVibe(150);
			}
		}
	}
	class CJombieM extends CJunAniSprite
	{
		CGPoint vecTarget = new CGPoint();
		boolean m_bFlip = false;
		float fHP = 6;
		float m_fOrgScale = (1.0f / 6.0f);
		float m_fDisScale = 0.0f;
		
		public void SetPosition(float fPosX, float fPosY, float fPosZ)
		{
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500 / fDis;
		}
		public CJombieM(SpriteManager.STSpriteData data, float fPosX, float fPosY, float fPosZ)
		{
			super(data, fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500 / fDis;
		}
		public void SetTarget(float fX, float fY)
		{
			vecTarget.x = fX;
			vecTarget.y = fY;
			// Flips horizontally when the target is to the left.
			if(vecTarget.x < m_PosXY.x)
			{
				m_bFlip = true;
			}
			else
			{
				m_bFlip = false;
			}
		}
		void visit(GL10 gl, float fScale)
		{
			int n;
			CCSprite spr;
			float fOffX, fOffY;
			
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			// Offset
			// If we do the zoom-in or zoom-out. We need to control to draw-spot 
			fOffX = aimLayer.getPosition().x * (fScale - 1);
			fOffY = aimLayer.getPosition().y * (fScale - 1);
			if(node != null)
			{
				node.setPosition(m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale, 
						m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}
			
			node.setScale(m_fOrgScale * fScale * m_fDisScale);
			// Mirrors children in x just for this draw; the block after drawing restores them.
			if(m_bFlip)
			{				
				float x, y;
				n = node.getChildren().size();
				for(int i = 0; i < n; ++i)
				{
					spr = (CCSprite) node.getChildren().get(i);
					x = -spr.getPosition().x;
					y = spr.getPosition().y;
					spr.setPosition(x, y);
					spr.setAnchorPoint(1.0f, 1.0f);
					spr.setFlipX(true);
				}
			}
			super.visit(gl, fScale);
			
			
			if(m_bFlip)
			{
				float x, y;
				n = node.getChildren().size();
				for(int i = 0; i < n; ++i)
				{
					spr = (CCSprite) node.getChildren().get(i);
					x = -spr.getPosition().x;
					y = spr.getPosition().y;
					spr.setPosition(x, y);
					spr.setAnchorPoint(0.0f, 1.0f);
					spr.setFlipX(false);
				}
			}
		}
		void Relese()
		{
			// HP is reset to the full 6 before release so a reused sprite starts fresh.
			fHP = 6;
			super.Relese();
		}
		boolean FrameMove(float fElapsedTime)
		{
			
			// Unlike CJombieL, movement is time-based: 7 units per second, and it continues during
			// every animation.
			float fSpeed = fElapsedTime * 7.0f;
			CCNode node = null;
			CGPoint vecMove = new CGPoint();
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;			
			CJunMath.JunVec2Normalize(vecMove);
			m_PosXY.x += vecMove.x * fSpeed;
			m_PosXY.y += vecMove.y * fSpeed;
			
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;			
			
			// Reaching the target ends the game only while walking, not during hit or death
			// animations.
			if(CJunMath.getJunVec2Length(vecMove) <= fSpeed && nSelectedAni == 0)
			{
				// Game Over
				layerThis.SetGameOver();
				return false;
			}
			else
			{
				++nFrameCount;
				if(nFrameCount >= aniSet.get(nSelectedAni).size())
				{
					// Ani 2 and 3 are death animations. When they end, the kill is counted and the
					// sprite is removed.
					if(nSelectedAni == 2 || nSelectedAni == 3)
					{
						// Clear Stage
						m_attain.AddKillCount();
						return false;
					}
					// When the hit reaction ends, the zombie dies if HP is gone; otherwise it
					// resumes walking.
					if(nSelectedAni == 1)
					{
						if(fHP <= 0)
						{
							nSelectedAni = 2;
							final float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool.play(sound_jombidead, fVolume, fVolume, 0, 0, 1.0F);
						}
						else
						{
							nSelectedAni = 0;
						}
					}
					nFrameCount = 0;
				}
				node = aniSet.get(nSelectedAni).get(nFrameCount);
				node.setPosition(m_PosXY.x, m_PosXY.y);
			}
			return true;
		}
		public boolean isHit(float fX, float fY)
		{
			float fRectX, fRectY;
			float fRectDX, fRectDY;
			SpriteManager.AEERECT rect;
			int n = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
			for(int i = 0; i < n; ++i)
			{
				if(!m_bFlip)
				{
					rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					fRectX = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
					fRectY = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
					fRectDX = fRectX + rect.dx * m_fOrgScale * m_fDisScale;
					fRectDY = fRectY - rect.dy * m_fOrgScale * m_fDisScale;
					if(fX > fRectX && fX < fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
				else
				{
					rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					// When flipped, the area is mirrored in x, so it extends leftward from fRectX.
					fRectX = m_PosXY.x - rect.x * m_fOrgScale * m_fDisScale;
					fRectY = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
					fRectDX = fRectX - rect.dx * m_fOrgScale * m_fDisScale;
					fRectDY = fRectY - rect.dy * m_fOrgScale * m_fDisScale;
					if(fX < fRectX && fX > fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
			}			
			return false;
		}
		public boolean isHitHead(float fX, float fY)
		{
			int n = spm.getDamageCount(m_data, nSelectedAni, nFrameCount);
			float fRectX, fRectY;
			float fRectDX, fRectDY;
			SpriteManager.AEERECT rect;
			for(int i = 0; i < n; ++i)
			{
				if(!m_bFlip)
				{
					rect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
					fRectX = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
					fRectY = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
					fRectDX = fRectX + rect.dx * m_fOrgScale * m_fDisScale;
					fRectDY = fRectY - rect.dy * m_fOrgScale * m_fDisScale;
					if(fX > fRectX && fX < fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
				else
				{
					rect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
					fRectX = m_PosXY.x - rect.x * m_fOrgScale * m_fDisScale;
					fRectY = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
					fRectDX = fRectX - rect.dx * m_fOrgScale * m_fDisScale;
					fRectDY = fRectY - rect.dy * m_fOrgScale * m_fDisScale;
					if(fX > fRectDX && fX < fRectX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
			}
			return false;
		}
		public void Hit(float fDamage)
		{
			// Hits are ignored once a death animation is playing.
			if(nSelectedAni == 2 || nSelectedAni == 3)
				return;
			fHP -= fDamage;
			SetAni(1);
			final float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombiscream, fVolume * 2.0f, fVolume * 2.0f, 0, 0, 1.0F);
			sound_pool.play(sound_jombihit, fVolume * 2.0f, fVolume * 2.0f, 0, 0, 1.0F);
			CVibratorManager.SetVibe(150);
		}
		public void HeadHit()
		{
			SetAni(3);
			final float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombihit, fVolume * 2.0f, fVolume * 2.0f, 0, 0, 1.0F);
			sound_pool.play(sound_jombidead, fVolume * 2.0f, fVolume * 2.0f, 0, 0, 1.0F);
			// nEasyOP counts only head hits on an untouched zombie, since any earlier hit drops HP
			// below 6.
			if(fHP >= 6.0f)
			{
				++layerThis.nEasyOP;
			}
			// HP is zeroed so a later check cannot treat this zombie as alive.
			fHP = 0;
			CVibratorManager.SetVibe(300);
		}
	}

	class CJombieN extends CJunAniSprite {
		CGPoint	vecTarget	= new CGPoint();
		boolean	m_bFlip		= false;
		float		fHP			= 12.0f;
		float		m_fOrgScale	= 1.0f / 6.0f;
		float		m_fDisScale	= 0.0f;

		public void SetPosition(float fPosX, float fPosY, float fPosZ) {
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			// Scale falls off with depth: z of -1000 gives 0.5 and z of -250 gives 2. Sprite size
			// and hit areas both use this factor.
			m_fDisScale = 500.0f / fDis;

		}

		public void SetTarget(float fX, float fY) {
			vecTarget.x = fX;
			vecTarget.y = fY;
			if (vecTarget.x < m_PosXY.x) {
				m_bFlip = true;
			} else {
				m_bFlip = false;
			}

		}

		void visit(GL10 gl, float fScale) {
			CCNode node = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);
			// Zoom about the aim layer's position. With fScale 2 and aim x 100, a point at x 100
			// maps to 200 - 100 = 100, so the aim point stays fixed while everything else spreads
			// out. The background scroll is scaled by the same factor.
			float fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fOffY = aimLayer.getPosition().y * (fScale - 1.0f);
			if (node != null) {
				node.setPosition(m_PosXY.x * fScale - fOffX
						+ layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y
						* fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}
			node.setScale(m_fOrgScale * fScale * m_fDisScale);
			// mirror the child sprites while drawing, then restore them
			if (m_bFlip) {
				int len = node.getChildren().size();
				for (int i = 0; i < len; i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x,
							spr.getPosition().y);
					spr.setAnchorPoint(1.0f, 1.0f);
					spr.setFlipX(true);
				}
			}
			super.visit(gl, fScale);
			if (m_bFlip) {
				int len = node.getChildren().size();
				for (int i = 0; i < len; i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x,
							spr.getPosition().y);
					spr.setAnchorPoint(0.0f, 1.0f);
					spr.setFlipX(false);
				}
			}
		}

		void Relese() {
			// HP is restored before the base reset so a pooled zombie comes back at full health.
			fHP = 12.0f;
			super.Relese();
		}

		public CJombieN(SpriteManager.STSpriteData data, float fPosX, float fPosY, float fPosZ) {
			super(data, fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500.0f / fDis;
		}

		boolean FrameMove(float fElapsedTime) {
			// Moves 6 units per second straight toward vecTarget.
			float fMove = fElapsedTime * 6.0f;
			CGPoint vecMove = new CGPoint();
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecMove);
			m_PosXY.x += vecMove.x * fMove;
			m_PosXY.y += vecMove.y * fMove;
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			float len = CJunMath.getJunVec2Length(vecMove);
			// Reaching the target ends the game only while animation 0 is playing. A zombie in
			// animation 1, 2 or 3 at the target keeps animating instead.
			if (len <= fMove && nSelectedAni == 0) {
				layerThis.SetGameOver();
			} else {
				nFrameCount++;
				if (nFrameCount >= aniSet.get(nSelectedAni)
						.size()) {
					// Animations 2 and 3 are terminal. When either finishes, the kill is counted
					// and false is returned, with no frame reset.
					if (nSelectedAni == 2 || nSelectedAni == 3) {
						m_attain.AddKillCount();
						return false;
					}
					// When animation 1 finishes, it goes to 2 if HP is gone, otherwise back to 0.
					if (nSelectedAni == 1) {
						if (fHP <= 0) {
							nSelectedAni = 2;
							float fv = m_audioManager
									.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool.play(sound_jombidead, fv, fv, 0, 0,
									1.0f);

						} else {
							nSelectedAni = 0;
						}

					}
					nFrameCount = 0;
				}
				CCNode node = (CCNode) aniSet.get(nSelectedAni)
						.get(nFrameCount);
				// This sets world coordinates only. visit() overwrites them with zoomed screen
				// coordinates before drawing.
				node.setPosition(m_PosXY.x, m_PosXY.y);
				return true;
			}
			return false;
		}

		public boolean isHit(float fX, float fY) {
			// Zero HP makes the zombie unhittable, so once HeadHit or enough Hit calls drain it,
			// further shots pass through.
			if (fHP <= 0)
				return false;
			// The body box is centred 12.5 units above the position, 3 wide each side and 10 tall
			// each side, all times m_fDisScale. At scale 1, fY must lie strictly between y+2.5 and
			// y+22.5.
			if (Math.abs(m_PosXY.x - fX) < 3.0f * m_fDisScale
					&& Math.abs(m_PosXY.y + 12.5f * m_fDisScale - fY) < 10.0f
							* m_fDisScale) {
				return true;
			}
			return false;
		}

		public boolean isHitHead(float fX, float fY) {
			if (fHP <= 0)
				return false;
			CGPoint vecHead = new CGPoint();
			if (m_bFlip) {
				// The head circle sits 22 units up and 2 units toward the facing side, with a
				// radius of 2, all scaled by m_fDisScale.
				vecHead.x = m_PosXY.x - m_fDisScale * 2.0f - fX;
			} else {
				vecHead.x = m_PosXY.x + m_fDisScale * 2.0f - fX;
			}
			vecHead.y = m_PosXY.y + 22.0f * m_fDisScale - fY;
			if (CJunMath.getJunVec2Length(vecHead) <= m_fDisScale * 2.0f) {
				return true;
			}
			return false;
		}

		public void Hit(float fDemage) {
			// A hit during animation 2 or 3 is ignored, so it cannot restart the hit animation or
			// deduct more HP.
			if (nSelectedAni == 2 || nSelectedAni == 3)
				return;
			fHP -= fDemage;
			SetAni(1);
			float fv = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombiscream, fv * 2.0f, fv * 2.0f, 0, 0, 1.0f);
			sound_pool.play(sound_jombihit, fv * 2.0f, fv * 2.0f, 0, 0, 1.0f);

			CVibratorManager.SetVibe(150L);
		}

		public void HeadHit() {
			SetAni(3);
			float fv = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombihit, fv * 2.0f, fv * 2.0f, 0, 0, 1.0f);
			sound_pool.play(sound_jombidead, fv * 2.0f, fv * 2.0f, 0, 0, 1.0f);

			// nEasyOP counts only head hits on a zombie still at full HP of 12, meaning it took no
			// body hit first.
			if (fHP >= 12.0f) {
				layerThis.nEasyOP++;
			}
			// Zeroing HP makes the later isHit and isHitHead calls return false.
			fHP = 0.0f;
			CVibratorManager.SetVibe(300L);
		}
	}

	class CJombieO extends CJunAniSprite {
		CGPoint	vecTarget	= new CGPoint();
		boolean	m_bFlip		= false;
		float		fHP			= 12.0f;
		float		m_fOrgScale	= 1.0f / 6.0f;
		float		m_fDisScale	= 0.0f;

		public void SetPosition(float fPosX, float fPosY, float fPosZ) {
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500.0f / fDis;
		}

		public void SetTarget(float fX, float fY) {
			vecTarget.x = fX;
			vecTarget.y = fY;
			if (vecTarget.x < m_PosXY.x) {
				m_bFlip = true;
			} else {
				m_bFlip = false;
			}

		}

		void visit(GL10 gl, float fScale) {
			CCNode node = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);
			float fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fOffY = aimLayer.getPosition().y * (fScale - 1.0f);
			if (node != null) {
				node.setPosition(m_PosXY.x * fScale - fOffX
						+ layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y
						* fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}
			node.setScale(m_fOrgScale * fScale * m_fDisScale);

			if (m_bFlip) {
				int len = node.getChildren().size();
				for (int i = 0; i < len; i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x,
							spr.getPosition().y);
					spr.setAnchorPoint(1.0f, 1.0f);
					spr.setFlipX(true);
				}
			}
			super.visit(gl, fScale);
			if (m_bFlip) {
				int len = node.getChildren().size();
				for (int i = 0; i < len; i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x,
							spr.getPosition().y);
					spr.setAnchorPoint(0.0f, 1.0f);
					spr.setFlipX(false);
				}
			}
		}

		void Relese() {
			fHP = 12.0f;
			super.Relese();
		}

		public CJombieO(SpriteManager.STSpriteData data, float fPosX, float fPosY, float fPosZ) {
			super(data, fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500.0f / fDis;
		}

		boolean FrameMove(float fElapsedTime) {
			// Same as CJombieN.FrameMove, but at 9 units per second.
			float fMove = fElapsedTime * 9.0f;
			CGPoint vecMove = new CGPoint();
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecMove);
			m_PosXY.x += vecMove.x * fMove;
			m_PosXY.y += vecMove.y * fMove;
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			float len = CJunMath.getJunVec2Length(vecMove);
			if (len <= fMove && nSelectedAni == 0) {
				layerThis.SetGameOver();
			} else {
				nFrameCount++;
				if (nFrameCount >= aniSet.get(nSelectedAni)
						.size()) {
					if (nSelectedAni == 2 || nSelectedAni == 3) {
						m_attain.AddKillCount();
						return false;
					}
					if (nSelectedAni == 1) {
						if (fHP <= 0) {
							nSelectedAni = 2;
							float fv = m_audioManager
									.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool.play(sound_jombidead, fv, fv, 0, 0,
									1.0f);

						} else {
							nSelectedAni = 0;
						}
					}
					nFrameCount = 0;
				}
				CCNode node = (CCNode) aniSet.get(nSelectedAni)
						.get(nFrameCount);
				node.setPosition(m_PosXY.x, m_PosXY.y);
				return true;
			}
			return false;
		}

		/**
		 * Hit boxes come per frame from the sprite data. Rect y and dy grow downward, so they are
		 * subtracted. When flipped, x and dx are mirrored about the position.
		 */
		public boolean isHit(float fX, float fY) {
			int nCount = spm.getObjectCount(m_data, nSelectedAni,
					nFrameCount);
			for (int i = 0; i < nCount; i++) {
				if (!m_bFlip) {
					SpriteManager.AEERECT body = spm.getObejctArea(m_data, nSelectedAni,
							nFrameCount, i);
					float b_x1 = m_PosXY.x + body.x * m_fOrgScale
							* m_fDisScale;
					float b_y1 = m_PosXY.y - body.y * m_fOrgScale
							* m_fDisScale;
					float b_x2 = b_x1 + body.dx * m_fOrgScale * m_fDisScale;
					float b_y2 = b_y1 - body.dy * m_fOrgScale * m_fDisScale;
					if (fX > b_x1 && fX < b_x2 && fY < b_y1 && fY > b_y2) {
						return true;
					}
				} else {
					SpriteManager.AEERECT body = spm.getObejctArea(m_data, nSelectedAni,
							nFrameCount, i);
					float b_x1 = m_PosXY.x - body.x * m_fOrgScale
							* m_fDisScale;
					float b_y1 = m_PosXY.y - body.y * m_fOrgScale
							* m_fDisScale;
					float b_x2 = b_x1 - body.dx * m_fOrgScale * m_fDisScale;
					float b_y2 = b_y1 - body.dy * m_fOrgScale * m_fDisScale;
					if (fX < b_x1 && fX > b_x2 && fY < b_y1 && fY > b_y2) {
						return true;
					}
				}
			}
			return false;
		}
		
		public boolean isHitHead(float fX, float fY) {
			int nCount = spm.getDamageCount(m_data, nSelectedAni,
					nFrameCount);
			for (int i = 0; i < nCount; i++) {
				if (!m_bFlip) {
					SpriteManager.AEERECT body = spm.getDamageArea(m_data, nSelectedAni,
							nFrameCount, i);
					float b_x1 = m_PosXY.x + body.x * m_fOrgScale
							* m_fDisScale;
					float b_y1 = m_PosXY.y - body.y * m_fOrgScale
							* m_fDisScale;
					float b_x2 = b_x1 + body.dx * m_fOrgScale * m_fDisScale;
					float b_y2 = b_y1 - body.dy * m_fOrgScale * m_fDisScale;
					if (fX > b_x1 && fX < b_x2 && fY < b_y1 && fY > b_y2) {
						return true;
					}
				} else {
					SpriteManager.AEERECT body = spm.getDamageArea(m_data, nSelectedAni,
							nFrameCount, i);
					float b_x1 = m_PosXY.x - body.x * m_fOrgScale
							* m_fDisScale;
					float b_y1 = m_PosXY.y - body.y * m_fOrgScale
							* m_fDisScale;
					float b_x2 = b_x1 - body.dx * m_fOrgScale * m_fDisScale;
					float b_y2 = b_y1 - body.dy * m_fOrgScale * m_fDisScale;
					if (fX > b_x2 && fX < b_x1 && fY < b_y1 && fY > b_y2) {
						return true;
					}
				}
			}
			return false;
		}
		
		public void Hit(float fDemage) {
			if (nSelectedAni == 2 || nSelectedAni == 3)
				return;
			fHP -= fDemage;
			SetAni(1);
			float fv = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombiscream, fv * 2.0f, fv * 2.0f, 0, 0, 1.0f);
			sound_pool.play(sound_jombihit, fv * 2.0f, fv * 2.0f, 0, 0, 1.0f);
			CVibratorManager.SetVibe(150L);
		}

		public void HeadHit() {
			SetAni(3);
			float fv = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombihit, fv * 2.0f, fv * 2.0f, 0, 0, 1.0f);
			sound_pool.play(sound_jombidead, fv * 2.0f, fv * 2.0f, 0, 0, 1.0f);

			if (fHP >= 12.0f) {
				layerThis.nEasyOP++;
			}
			fHP = 0.0f;
			CVibratorManager.SetVibe(300L);
		}
	}

	class CJombieMiss extends CJunAniSprite {
		float	m_fOrgScale	= 1.0f / 6.0f;
		float	m_fRot		= 0.0f;

		public CJombieMiss(SpriteManager.STSpriteData data, float fX, float fY) {
			super(data, fX, fY);
			// The rotation is chosen once and kept for the object's whole life, so the mark does
			// not spin between frames.
			m_fRot = (float) (Math.random() * 360.0);
		}

		
		void visit(GL10 gl, float fScale) {
			CCNode node = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);
			float fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fOffY = aimLayer.getPosition().y * (fScale - 1.0f);
			aniSet.get(nSelectedAni)
			.get(nFrameCount).setScale(m_fOrgScale * fScale);
			if (node != null) {
				node.setPosition(m_PosXY.x * fScale - fOffX
						+ layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y
						* fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}
			node.setRotation(m_fRot);
			super.visit(gl, fScale);
		}

		boolean FrameMove(float fElapsedTime) {
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni)
					.size()) {
				// After one pass of the animation, a miss mark is left at the same spot, and false
				// tells the caller this object is finished.
				CreateMissMark(m_PosXY.x, m_PosXY.y);
				return false;
			}
			CCNode node = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			return true;
		}

	}

	/**
	 * Each animation is a map from frame index to its own CCNode. Only the node for the current
	 * nSelectedAni and nFrameCount is positioned and drawn, so every frame change must reposition
	 * the new node.
	 */
	class CJunAniSprite extends CJunObject {

		int														nFrameCount	= 0;
		int														nSelectedAni	= 0;
		ArrayList<HashMap<Integer, CCNode>>	aniSet			= new ArrayList<HashMap<Integer, CCNode>>();
		SpriteManager.STSpriteData							m_data;

		CJunAniSprite(SpriteManager.STSpriteData data, float fPosX, float fPosY) {
			for (int i = 0; i < data.aniCount; i++) {
				aniSet.add(i, new HashMap<Integer, CCNode>());
				for (int j = 0; j < data.pAni[i].frameLinkCount; j++) {
					CCNode frame = spm.getNewFrame(data, i, j);
					aniSet.get(i).put(j, frame);
				}
			}
			// Only the first frame of animation 0 is placed here. Other frames get their position
			// when they become current.
			aniSet.get(nSelectedAni).get(nFrameCount)
					.setPosition(fPosX, fPosY);
			aniSet.get(nSelectedAni).get(nFrameCount)
				.setAnchorPoint(0, 0);

			m_PosXY.x = fPosX;
			m_PosXY.y = fPosY;
			m_data = data;
		}

		void Relese() {
			nSelectedAni = 0;
			nFrameCount = 0;
			super.Relese();
		}

		void visit(GL10 gl, float fScale) {
			CCNode frame = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);
			if (m_BG != null) {
				// The shake offset is added to whatever position the node holds. Subclasses set a
				// fresh position before calling this, so the offset does not build up across
				// frames.
				if (layerThis.m_BG.m_bShake) {
					float fxx = frame.getPosition().x;
					float fyy = frame.getPosition().y;
					float fsx = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
					float fsy = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];
					frame.setPosition(fxx + fsx, fyy + fsy);
				}
			}
			if (frame != null)
				frame.visit(gl);

		}

		boolean FrameMove(float fElapsedTime) {
			nFrameCount++;
			// The base animation loops forever and always returns true.
			if (nFrameCount >= aniSet.get(nSelectedAni)
					.size())
				nFrameCount = 0;
			CCNode node = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			node.setAnchorPoint(0,0);
			return true;
		}

		public void updatePos() {
			CCNode node = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);

			if (node != null)
				node.setPosition(m_PosXY.x, m_PosXY.y);

		}

		public void SetAni(int nAni) {
			nSelectedAni = nAni;
			// Restarting at frame 0 is needed because the old frame index may exceed the new
			// animation's length.
			nFrameCount = 0;
			CCNode node = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);
			if (node != null)
				node.setPosition(m_PosXY.x, m_PosXY.y);
		}

		public void SetPosition(float fPosX, float fPosY) {
			m_PosXY.x = fPosX;
			m_PosXY.y = fPosY;
			CCNode node = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);
			if (node != null)
				node.setPosition(m_PosXY.x, m_PosXY.y);
		}
	}

	class CJunFontEffect extends CJunAniSprite {

		void visit(GL10 gl, float fScale) {
			CCNode node = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);
			float fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fOffY = aimLayer.getPosition().y * (fScale - 1.0f);
			if (node != null) {
				node.setPosition(m_PosXY.x * fScale - fOffX
						+ layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y
						* fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}
			super.visit(gl, fScale);

		}

		public CJunFontEffect(SpriteManager.STSpriteData data, float fX, float fY) {
			super(data, fX, fY);
		}

		public boolean FrameMove(float fElapsedTime) {
			nFrameCount++;
			// The font effect plays once and then reports false.
			if (nFrameCount >= aniSet.get(nSelectedAni)
					.size())
				return false;
			CCNode node = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			return true;

		}

	}
	class CJunImage_2Pieces
	{
		boolean	 m_bShake;
		
		CCTexture2D[] textures;
		CGAffineTransform transform_; 
		float[] transformGL_;
		FloatBuffer texCoords;
		FloatBuffer vertexes;
		FloatBuffer colors;
		
		float m_fOrgScrollX = 0;
		float m_fOrgScrollY = 0;
		
		float fWidth = 800.0f;
		float fHeight = 480.0f;
		
		float fTileX = 512.0f;
		float fTileY = 512.0f;
		
		public CJunImage_2Pieces()
		{
			textures = new CCTexture2D[2];
		}
		
		public void CreateMesh()
		{
			transformGL_ = new float[16];
			transform_ = CGAffineTransform.identity();
			
			// Eight vertices (two 4-vertex strips): 16 UV floats, 24 xyz floats and 32 RGBA
			// floats, all white.
			texCoords = BufferProvider.createFloatBuffer(8*2);
			vertexes = BufferProvider.createFloatBuffer(12*2);			
			colors = BufferProvider.createFloatBuffer(32);
		
			// Set colours
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			
			colors.position(0);
	        
			vertexes.position(0);
	        // ##########################################
	        
	        vertexes.put(0);
	        vertexes.put(fHeight);						// 0.0f,	480.0f,  0.0f to left 
	        vertexes.put(0);
	        
	        vertexes.put(0);
	        vertexes.put(0);							// 0.0f,	 0.0f,   0.0f to left 
	        vertexes.put(0);
	        
	        // ---
	        vertexes.put(fTileX);						// 512.0f,	480.0f, 0.0f 
	        vertexes.put(fHeight);
	        vertexes.put(0);
	        
	        vertexes.put(fTileX);
	        vertexes.put(0);							// 512.0f,	 0.0f,  0.0f
	        vertexes.put(0);
	        
	        // ---
	        vertexes.put(fTileX);						// 512.0f,	480.0f, 0.0f 
	        vertexes.put(fHeight);
	        vertexes.put(0);
	        
	        vertexes.put(fTileX);
	        vertexes.put(0);							// 512.0f,	 0.0f,  0.0f
	        vertexes.put(0);
	        
	        vertexes.put(fWidth);						// 800.0f, 480.0f, 0.0f 
	        vertexes.put(fHeight);
	        vertexes.put(0);
	        
	        vertexes.put(fWidth);
	        vertexes.put(0);							// 800.0f,  0.0f, 0.0f
	        vertexes.put(0);
	        
	        vertexes.position(0);
	        // ##########################################
	        // Set points in Binded texture co-ordinates
	        // 0  2
	        // 1  3
	        // #########################################
	        
	        float fUVOffX = fWidth;
	        float fUVOffY = fHeight;
	        
	        // Fractions of the 512x512 tiles actually covered: V = 480/512 = 0.9375, U of the
	        // second tile = (800-512)/512 = 0.5625.
	        fUVOffY = 1.0f * (fUVOffY / fTileY);
	        fUVOffX = 1.0f * ((fUVOffX - fTileX) / fTileX); 
	        
	        
			// First quad maps the whole width of texture 0; the second quad uses only the left
			// 0.5625 of texture 1, so the two pieces meet without stretching.
			texCoords.put(0, 0.0f);		texCoords.put(1, 0.0f);		texCoords.put(2, 0.0f);		texCoords.put(3, fUVOffY);
			texCoords.put(4, 1.0f);		texCoords.put(5, 0.0f);		texCoords.put(6, 1.0f);		texCoords.put(7, fUVOffY);
			
			texCoords.put(8, 0.0f);		texCoords.put(9, 0.0f);		texCoords.put(10, 0.0f);	texCoords.put(11, fUVOffY);
			texCoords.put(12, fUVOffX);	texCoords.put(13, 0.0f);    texCoords.put(14, fUVOffX);	texCoords.put(15, fUVOffY);
			
			texCoords.position(0);
			// #########################################
			
			fShakeXs[0] = -40.0f; fShakeYs[0] = -15.0f;
			fShakeXs[1] = 46.0f; fShakeYs[1] = 8.0f;
			fShakeXs[2] = -3.0f; fShakeYs[2] = 4.0f;
			fShakeXs[3] = -1.0f; fShakeYs[3] = 2.0f;
			fShakeXs[4] = -1.0f; fShakeYs[4] = 2.0f;
			fShakeXs[5] = -1.0f; fShakeYs[5] = -1.0f;		
		}
		
		public void visit(GL10 gl, float fOrgScale, float fScale)
		{
			// Keeps the zoom centred on the aim point: with aim x = 400 and scale 2, the layer
			// shifts left by 400.
			float fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
	    	float fOffY = aimLayer.getPosition().y * (fScale - 1.0f);
			
			gl.glPushMatrix();
			
			transform_.setToIdentity();
			
			
			if(m_bShake)
			{
				// Centres the 800x480 image on screen, then adds the shake step and the clamped
				// scroll, all multiplied by the zoom.
				transform_.translate((width / 2 - fWidth / 2 + fShakeXs[m_nShakeCount]) * fScale - fOffX + m_fOrgScrollX * fScale,
						(height / 2 - fHeight / 2 + fShakeYs[m_nShakeCount]) * fScale - fOffY + m_fOrgScrollY * fScale);
			}
			else
			{
				transform_.translate((width / 2 - fWidth / 2) * fScale - fOffX + m_fOrgScrollX * fScale,
						(height / 2 - fHeight / 2) * fScale - fOffY + m_fOrgScrollY * fScale);
			}
			transform_.scale(fScale, fScale);
			
			CGAffineTransform.CGAffineToGL(transform_, transformGL_);
			
			gl.glMultMatrixf(transformGL_, 0);
			
	        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0].name());
	        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexes);
	        gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
	        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
	        // Vertices 0-3 are drawn with texture 0 and vertices 4-7 with texture 1; both draws
	        // share the pointers set above.
	        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	        
	        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1].name());
	        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 4, 4);
			
	        gl.glPopMatrix();
		}
		int m_nShakeCount = 0;
		
		float[] fShakeXs = new float[6];
		float[] fShakeYs = new float[6];
		
		public void SetShake(boolean bShake)
		{
			m_bShake = bShake;
			
			if(m_bShake)
			{
				m_nShakeCount ++ ;
				// Clamp keeps the index inside the six-entry shake tables.
				if(m_nShakeCount >= 5)
				{
					m_nShakeCount = 5;
				}
			}
			else
			{
				m_nShakeCount = 0;
			}
		}
		
		public void Release()
		{

		}
		
		public void Scroll(CGPoint vec)
		{
			m_fOrgScrollX += vec.x;
			m_fOrgScrollY += vec.y;
			
			// Scroll is limited to half of the image's excess over the screen: on a 640-wide
			// screen, x stays within plus or minus 80.
			float fLimitX = (fWidth - width) / 2;
			float fLimitY = (fHeight - height) / 2;
			
			if(m_fOrgScrollX <= -fLimitX)
				m_fOrgScrollX = -fLimitX;
			if(m_fOrgScrollX >= fLimitX)
				m_fOrgScrollX = fLimitX;
			
			if(m_fOrgScrollY <= -fLimitY)
				m_fOrgScrollY = -fLimitY;
			if(m_fOrgScrollY >= fLimitY)
				m_fOrgScrollY = fLimitY;
		}
	}

	
	class CLight extends CJunAniSprite
	{
		public CLight(SpriteManager.STSpriteData data, float fX, float fY, float fZ)
		{
			super(data, fX, fY);
			m_fPosZ = fZ;
		}
		@Override
		void visit(GL10 gl, float fScale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			float fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
	    	float fOffY = aimLayer.getPosition().y * (fScale - 1.0f);
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(fScale);
			
			// Uses the same zoom offset as the background and adds its scroll, so the light stays
			// fixed to the image.
			if(node != null)
				node.setPosition(m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
			
			super.visit(gl,fScale);
		}
		
		boolean isHit(float fX, float fY)
		{
			int n = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
			
			for(int i = 0; i < n; i++)
			{
				SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
				float x1, y1, x2, y2;
				// Area rectangles grow downward from the sprite position: y1 is the top edge and
				// y2 = y1 - dy. Points on an edge do not count as a hit.
				x1 = rect.x + m_PosXY.x;
				y1 = m_PosXY.y - rect.y;
				
				x2 = x1 + rect.dx;
				y2 = y1 - rect.dy;
				
				if(fX > x1 && fX < x2 && fY < y1 && fY > y2)
				{
					return true;
				}
			}
			return false;
		}
		
		void Hit(float fDamage)
		{
			// Only the intact light (animation 0) reacts. Later hits do nothing, so the traps and
			// the sound are added once.
			if(nSelectedAni == 0)
			{
				bNightMode = true;
				nSelectedAni = 1;
				nFrameCount = 0;
				listTargetMark.clear();
				
				// Trap layouts exist only for stages 0, 5 and 10; other stages just switch to
				// night mode.
				switch(layerThis.m_nStage)
				{
				case 0:
					listTrap.add(new CTrap(Trap1SpriteData, width / 2, height-238+37, -590));
					break;
				case 5:
					for(int i = 0; i < 4; i++)
					{
						listTrap.add(new CTrap(Trap1SpriteData, width / 5 * (i + 1), height-238+37, -590));
					}
					
					break;
				case 10:
					for(int i = 0; i < 4; i++)
					{
						listTrap.add(new CTrap(Trap1SpriteData, width / 5 * (i + 1), height-238+37, -590));
					}
					
					listTrap.add(new CTrap(Trap1SpriteData, width / 3, height-318+37, -500));
					listTrap.add(new CTrap(Trap1SpriteData, width - width / 3, height-318+37, -500));
					break;
					
				}
				float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				
				sound_pool.play(sound_grassbreak, fVolume, fVolume, 0, 0, 1.0f);			
				
				crashedLight = new CCrashedLight(CrashedLightData, m_PosXY.x, m_PosXY.y, m_fPosZ);
			}
		}

		
		@Override
		boolean FrameMove(float fElapsedTime)
		{
			nFrameCount++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				// The intact animation loops. Returning false tells the caller the broken
				// animation has finished.
				if(nSelectedAni != 0)
				{
					return false;
				}
				else
				{
					nFrameCount = 0;
				}
			}
			
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			
			return true;
		}
	}	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////

	// Decimal-packed encounter: position, enemy type, count, interval
	class CStageState_EncounterNode {
		int nPos;
		int nEnemyType;
		int nCount;
		int nTurm;

        public CStageState_EncounterNode(int nEncounter) {

            // A zero value leaves every field 0. nCount 0 means the slot never spawns and counts
            // as finished. nTurm 0 means the slot is never scheduled.
            if (nEncounter != 0) {
                // For example, 1020305 decodes to nPos 1, nEnemyType 2, nCount 3 and nTurm 5. nPos
                // takes every digit above the sixth, so it is not limited to one digit.
                nPos = nEncounter / 1000000;
                nEnemyType = (nEncounter % 1000000) / 10000;
                nCount = (nEncounter % 10000) / 100;
                nTurm = nEncounter % 100;
            }//if (nEncounter != 0)
        }//public CStageState_EncounterNode(int nEncounter)	
	};
	
	/**
	 * Stage table loaded from a binary file. Each record is three shorts (sub-stage, map number,
	 * time), then eight ints for the encounter nodes, then one short for wind, read in exactly
	 * that order. The file layout must match or every later field shifts.
	 */
	class CStageState
	{
		LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();
		public CStageState(String strPath)
		{
			// Reads a flat record list: an int count, then for each sub-stage three shorts, eight
			// int encounter values and a closing wind short. The reads must stay in this order,
			// because each call advances the shared Filemanager offset.
			byte[] byData = Filemanager.getdata(strPath);
			// Resets that shared offset to the start of byData. Without it, parsing would continue
			// from wherever the previous file left off.
			Filemanager.InitOffset();
			// A count of zero leaves listStageNodes empty, and StepedPreLoad then goes straight to
			// the background step.
			int nLength = Filemanager.getInt(byData);
			for (int i = 0 ;i < nLength ; i++)
			{
				int nSubStage = Filemanager.getShort(byData);
				int nMapNum = Filemanager.getShort(byData);
				int nTime = Filemanager.getShort(byData);
				// There are always eight encounter slots per sub-stage, matching the eight fixed
				// reads below.
				CStageState_EncounterNode[] nodes = new CStageState_EncounterNode[8];
				
				//적 스프라이트 정보
				for (int nEnCount = 0 ; nEnCount < 8 ; nEnCount++)
				{
					int nEnNode = Filemanager.getInt(byData);
					nodes[nEnCount] = new CStageState_EncounterNode(nEnNode);
					
				}
				int nWind = Filemanager.getShort(byData);
				listStageNodes.add(new CStageState_SubStageNode(nSubStage, nMapNum, nTime, nodes, nWind));
			}
		}
	}
	class CMissionTitleEffect extends CJunAniSprite
	{
		@Override
		void visit(GL10 gl, float fScale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			
			super.visit(gl, fScale);
		}
		
		public CMissionTitleEffect(SpriteManager.STSpriteData data, float fX, float fY)
		{
			super(data, fX, fY);
		}
		float fTime = 0;
		
		public void SetStage(int nStage)
		{
			int m = aniSet.size();
			
			for(int j = 0; j < m; j++)
			{
				int n = aniSet.get(j).size();
				for(int i = 0; i < n; i++)
				{
					CCNode frame = aniSet.get(j).get(i);
					// Children 1 and 3 of every frame get the stage's images, loaded as
					// "sprite/<res>.png".
					CCSprite sprite= (CCSprite)frame.getChildren().get(3);
					
					int nRes = spm.getAvatarRes(m_data, 3, nStage);
					
					sprite.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/"+nRes + ".png"));
					
					sprite= (CCSprite)frame.getChildren().get(1);
					
					nRes = spm.getAvatarRes(m_data, 1, nStage);
					
					sprite.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/"+nRes + ".png"));
				}
			}
		}
		
		@Override
		boolean FrameMove(float fElapsedTime)
		{
			nFrameCount++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if(nSelectedAni == 0)
				{
					nSelectedAni = 1;
				}
				else if(nSelectedAni == 1)
				{
					// Time is added once per pass through animation 1, not once per frame, so that
					// animation repeats until the summed passes reach one second.
					fTime += fElapsedTime;
					if(fTime >= 1.0f)
						nSelectedAni = 2;
				}
				else if(nSelectedAni == 2)
				{
					// Animation 0 plays once, animation 1 repeats, and animation 2 plays once,
					// then the effect reports that it is done.
					return false;
				}
				
				nFrameCount = 0;
			}
			
			return true;
		}
	}
	
	class CMonsterCreater_HEX extends CMonsterCreater
	{	
		int[] nCreateCounts;
		
		CStageState m_state = null;
		int m_nSubStage;
		
		public CMonsterCreater_HEX(CStageState state, int nSubStage)
		{
			super();
			
			nCreateCounts = new int[8];
			
			m_nSubStage = nSubStage;
			m_state = state;
			
			int i;
			
			// Clears any timers left by the previous creator before this sub-stage schedules its
			// own under the same names.
			for(i = 0; i < 8; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			
			for(i = 0; i < 8; i++)
			{
				CStageState_EncounterNode node =  state.listStageNodes.get(m_nSubStage).m_EncounterNodes[i];
				CreateEnemyInstanceData(node);
				
				// Each slot spawns on its own timer, with nTurm as the interval. Slots with no
				// interval are never scheduled.
				if(node.nTurm > 0)
				{
					fCreateTimes[i] = node.nTurm;
					layerThis.schedule(UserInfo.strCreateNames[i], node.nTurm);
				}
				else
				{
					fCreateTimes[i] = 0.0f;
				}
			}
		}
		
		public CMonsterCreater NextCreater()
		{
			Release();
			return null;
		}
		
		public void Release()
		{
			int i;
			
			for(i = 0; i < 8; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			
			for(i = 0; i < 8; i++)
			{
				fCreateTimes[i] = 0.0f;
			}
			
			ReleaseAllEnemyInstance();
		}
		
		public boolean isAllKill() 
		{
			for(int i = 0; i < 8; i++)
			{
				CStageState_EncounterNode node =  m_state.listStageNodes.get(m_nSubStage).m_EncounterNodes[i];
				
				// A sub-stage is finished only when every slot has spawned its full count and no
				// enemy is left alive.
				if(nCreateCounts[i] < node.nCount)
					return false;
			}
			
			return IsAllKillEnemy();
		}
		
		public void CreateMonster(int nNum)
		{
			CStageState_EncounterNode node =  m_state.listStageNodes.get(m_nSubStage).m_EncounterNodes[nNum];
			
			// Calls after the slot's count is reached do nothing. nPos is 1-based into the stage's
			// spawn and target points.
			if(nCreateCounts[nNum] < node.nCount)
			{
				CreateEnemy(node.nEnemyType,
						stage.ptPos[node.nPos - 1].x,
						stage.ptPos[node.nPos - 1].y,
						stage.ptPos[node.nPos - 1].z,
						stage.ptTarget[node.nPos - 1].x,
						stage.ptTarget[node.nPos - 1].y
						);
				
				nCreateCounts[nNum]++;
			}
		}
	}
	class CMonsterCreater_Stage10_1 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_1(CStageState state)
		{
			super(state, 0);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			
			// Each creator in this chain loads the next sub-stage index (0 through 10). Release
			// runs first so its timers and enemies are gone before the next one starts.
			return new CMonsterCreater_Stage10_2(m_state);
		}
	}
	
	class CMonsterCreater_Stage10_2 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_2(CStageState state)
		{
			super(state, 1);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage10_3(m_state);
		}
	}
	
	class CMonsterCreater_Stage10_3 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_3(CStageState state)
		{
			super(state, 2);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage10_4(m_state);
		}
	}
	
	class CMonsterCreater_Stage10_4 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_4(CStageState state)
		{
			super(state, 3);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage10_5(m_state);
		}
	}
	
	class CMonsterCreater_Stage10_5 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_5(CStageState state)
		{
			super(state, 4);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			
			// Night mode is switched on before sub-stage 5 begins.
			layerThis.bNightMode = true;
			
			return new CMonsterCreater_Stage10_6(m_state);
		}
	}
	
	class CMonsterCreater_Stage10_6 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_6(CStageState state)
		{
			super(state, 5);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			
			return new CMonsterCreater_Stage10_7(m_state);
		}
	}
	
	class CMonsterCreater_Stage10_7 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_7(CStageState state)
		{
			super(state, 6);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage10_8(m_state);
		}
	}
	
	class CMonsterCreater_Stage10_8 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_8(CStageState state)
		{
			super(state, 7);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage10_9(m_state);
		}
	}
	
	class CMonsterCreater_Stage10_9 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_9(CStageState state)
		{
			super(state, 8);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage10_10(m_state);
		}
	}
	
	class CMonsterCreater_Stage10_10 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_10(CStageState state)
		{
			super(state, 9);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage10_11(m_state);
		}
	}
	
	class CMonsterCreater_Stage10_11 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_11(CStageState state)
		{
			super(state, 10);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			
			// The end of the chain marks mission 9 with state 2 and moves mission 10 from 0 to 1.
			// Returning null means there is no further sub-stage.
			if(UserInfo.MissionStageInfo[9].nState != UserInfo.CStageInfo.StageState_Cleared)
			{
				UserInfo.MissionStageInfo[9].nState = UserInfo.CStageInfo.StageState_Cleared;
				
				if(UserInfo.MissionStageInfo[10].nState == UserInfo.CStageInfo.StageState_Locked)
					UserInfo.MissionStageInfo[10].nState = UserInfo.CStageInfo.StageState_UnLocked;
			}
			
			return null;
		}
	}
	
	class CMonsterCreater_Stage11_1 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage11_1(CStageState state)
		{
			super(state, 0);
		}
		/**
		 * Between waves one more person appears at x 36, y 431, flipped, before the second wave
		 * starts.
		 */
		public CMonsterCreater NextCreater(){
			Release();
			CPerson person = new CPerson(GameLayer.this.PersonSpriteData, 36.0f, 431.0f, -600.0f, 0, 0);
			person.SetFlip();
			person.SetHelp(0.5f);
			GameLayer.this.listPerson.add(person);
			return new CMonsterCreater_Stage11_2(m_state);
		}
	}

	/**
	 * Each creater passes its zero-based wave index to CMonsterCreater_HEX, one less than its name
	 * suffix. NextCreater always calls Release before handing over to the next wave.
	 */
	class CMonsterCreater_Stage16_1 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_1(CStageState state) {
			super(state, 0);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage16_2(m_state);
		}
	}

	class CMonsterCreater_Stage16_2 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_2(CStageState state) {
			super(state, 1);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			// The y values are offsets up from height, so these positions follow the layer's
			// height. SetHelp values rise from 0.5 to 2.5 across the four persons.
			CPerson person = new CPerson(PersonSpriteData, 512,height-40, -700, 1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);

			// This is the one PersonManSpriteData person; it passes 1 as the last argument, while
			// the PersonSpriteData ones pass 0.
			person = new CPerson(PersonManSpriteData, stage.ptTarget[7].x, stage.ptTarget[7].y, -600, 1, 1);
			person.SetHelp(1.5f);
			listPerson.add(person);

			person = new CPerson(PersonSpriteData, 702, height-208, -600, 1, 0);
			person.SetHelp(2.0f);
			listPerson.add(person);

			person = new CPerson(PersonSpriteData, 111, height-168, -600, 1, 0);
			person.SetHelp(2.5f);
			listPerson.add(person);

			return new CMonsterCreater_Stage16_3(m_state);
		}
	}


	class CMonsterCreater_Stage16_3 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_3(CStageState state) {
			super(state, 2);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage16_4(m_state);
		}
	}

	class CMonsterCreater_Stage16_10 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_10(CStageState state) {
			super(state, 9);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage16_11(m_state);
		}
	}

	class CMonsterCreater_Stage16_11 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_11(CStageState state) {
			super(state, 10);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage16_12(m_state);
		}
	}

	class CMonsterCreater_Stage16_12 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_12(CStageState state) {
			super(state, 11);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			// This returns another Stage16_12, so the chain never reaches a null end from here.
			return new CMonsterCreater_Stage16_12(m_state);
		}
	}

	class CMonsterCreater_Stage15_9 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage15_9(CStageState state) {
			super(state, 8);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			// Stage clear: index 14 is stage 15, so the index is always the stage number minus
			// one. The block runs only on the first clear, and the next stage moves from 0 to 1
			// only when it is still 0, so a higher state is never lowered. For example, clearing
			// stage 15 writes [14] = 2 and raises [15] from 0 to 1.
			if( UserInfo.MissionStageInfo[14].nState != UserInfo.CStageInfo.StageState_Cleared ){
				UserInfo.MissionStageInfo[14].nState = UserInfo.CStageInfo.StageState_Cleared;
				if( UserInfo.MissionStageInfo[15].nState == UserInfo.CStageInfo.StageState_Locked )
				UserInfo.MissionStageInfo[15].nState = UserInfo.CStageInfo.StageState_UnLocked;
			}

			// Returning null ends the creater chain for this stage; no further wave follows.
			return null;
		}
	}

	class CMonsterCreater_Stage15_8 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage15_8(CStageState state) {
			super(state, 7);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage15_9(m_state);
		}
	}

	class CMonsterCreater_Stage15_7 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage15_7(CStageState state) {
			super(state, 6);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage15_8(m_state);
		}
	}

	class CMonsterCreater_Stage15_6 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage15_6(CStageState state) {
			super(state, 5);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage15_7(m_state);
		}
	}

	class CMonsterCreater_Stage15_5 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage15_5(CStageState state) {
			super(state, 4);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			// Night mode switches on when wave index 4 ends. Stage 14 does the same at index 4 and
			// stage 13 at index 3.
			layerThis.bNightMode = true;
			return new CMonsterCreater_Stage15_6(m_state);
		}
	}

	class CMonsterCreater_Stage15_4 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage15_4(CStageState state) {
			super(state, 3);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage15_5(m_state);
		}
	}

	class CMonsterCreater_Stage15_3 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage15_3(CStageState state) {
			super(state, 2);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage15_4(m_state);
		}
	}

	class CMonsterCreater_Stage15_2 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage15_2(CStageState state) {
			super(state, 1);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage15_3(m_state);
		}
	}

	class CMonsterCreater_Stage15_1 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage15_1(CStageState state) {
			super(state, 0);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage15_2(m_state);
		}
	}

	class CMonsterCreater_Stage14_11 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_11(CStageState state) {
			super(state, 10);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			if( UserInfo.MissionStageInfo[13].nState != UserInfo.CStageInfo.StageState_Cleared ){
				UserInfo.MissionStageInfo[13].nState = UserInfo.CStageInfo.StageState_Cleared;
				if( UserInfo.MissionStageInfo[14].nState == UserInfo.CStageInfo.StageState_Locked )
				UserInfo.MissionStageInfo[14].nState = UserInfo.CStageInfo.StageState_UnLocked;
			}

			return null;
		}
	}

	class CMonsterCreater_Stage14_10 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_10(CStageState state) {
			super(state, 9);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			// Enemy sprite data is released before the last sub-stage's data is loaded, so only
			// the final wave's set stays resident. Swapping these two calls would drop the data
			// just created.
			ReleaseAllEnemyData();
			CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size()-1));

			return new CMonsterCreater_Stage14_11(m_state);
		}
	}

	class CMonsterCreater_Stage14_9 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_9(CStageState state) {
			super(state, 8);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage14_10(m_state);
		}
	}

	class CMonsterCreater_Stage14_8 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_8(CStageState state) {
			super(state, 7);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage14_9(m_state);
		}
	}

	class CMonsterCreater_Stage14_7 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_7(CStageState state) {
			super(state, 6);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage14_8(m_state);
		}
	}

	class CMonsterCreater_Stage14_6 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_6(CStageState state) {
			super(state, 5);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage14_7(m_state);
		}
	}

	class CMonsterCreater_Stage14_5 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_5(CStageState state) {
			super(state, 4);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			layerThis.bNightMode = true;
			return new CMonsterCreater_Stage14_6(m_state);
		}
	}

	class CMonsterCreater_Stage14_4 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_4(CStageState state) {
			super(state, 3);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage14_5(m_state);
		}
	}

	class CMonsterCreater_Stage14_3 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_3(CStageState state) {
			super(state, 2);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage14_4(m_state);
		}
	}

	class CMonsterCreater_Stage14_2 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_2(CStageState state) {
			super(state, 1);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage14_3(m_state);
		}
	}

	class CMonsterCreater_Stage14_1 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_1(CStageState state) {
			super(state, 0);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			// Same four persons, positions and SetHelp values as CMonsterCreater_Stage16_2.
			CPerson person = new CPerson(PersonSpriteData, 512,height-40, -700, 1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);

			person = new CPerson(PersonManSpriteData, stage.ptTarget[7].x, stage.ptTarget[7].y, -600, 1, 1);
			person.SetHelp(1.5f);
			listPerson.add(person);

			person = new CPerson(PersonSpriteData, 702, height-208, -600, 1, 0);
			person.SetHelp(2.0f);
			listPerson.add(person);

			person = new CPerson(PersonSpriteData, 111, height-168, -600, 1, 0);
			person.SetHelp(2.5f);
			listPerson.add(person);

			return new CMonsterCreater_Stage14_2(m_state);
		}
	}

	class CMonsterCreater_Stage13_9 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage13_9(CStageState state) {
			super(state, 8);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			if( UserInfo.MissionStageInfo[12].nState != UserInfo.CStageInfo.StageState_Cleared ){
				UserInfo.MissionStageInfo[12].nState = UserInfo.CStageInfo.StageState_Cleared;
				if( UserInfo.MissionStageInfo[13].nState == UserInfo.CStageInfo.StageState_Locked )
				UserInfo.MissionStageInfo[13].nState = UserInfo.CStageInfo.StageState_UnLocked;
			}

			return null;
		}
	}

	class CMonsterCreater_Stage13_8 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage13_8(CStageState state) {
			super(state, 7);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage13_9(m_state);
		}
	}

	class CMonsterCreater_Stage13_7 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage13_7(CStageState state) {
			super(state, 6);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage13_8(m_state);
		}
	}

	class CMonsterCreater_Stage13_6 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage13_6(CStageState state) {
			super(state, 5);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage13_7(m_state);
		}
	}

	class CMonsterCreater_Stage13_5 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage13_5(CStageState state) {
			super(state, 4);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage13_6(m_state);
		}
	}

	class CMonsterCreater_Stage13_4 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage13_4(CStageState state) {
			super(state, 3);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			layerThis.bNightMode = true;
			return new CMonsterCreater_Stage13_5(m_state);
		}
	}

	class CMonsterCreater_Stage13_3 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage13_3(CStageState state) {
			super(state, 2);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage13_4(m_state);
		}
	}

	class CMonsterCreater_Stage13_2 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage13_2(CStageState state) {
			super(state, 1);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			// The x and y come from ptTarget and the depth from ptPos, always at the same index (3
			// here, 4 in Stage13_1).
			CPerson person = new CPerson(PersonSpriteData, stage.ptTarget[3].x, stage.ptTarget[3].y, stage.ptPos[3].z, 1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);

			return new CMonsterCreater_Stage13_3(m_state);
		}
	}

	class CMonsterCreater_Stage13_1 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage13_1(CStageState state) {
			super(state, 0);
		}
		@Override
		public CMonsterCreater NextCreater()
		{
			Release();
			// Spawns an extra person at target 4 when this wave ends. This relies on stage.Create
			// having already filled ptTarget[4] and ptPos[4].
			CPerson person = new CPerson(PersonSpriteData, stage.ptTarget[4].x, stage.ptTarget[4].y, stage.ptPos[4].z, 1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);
			return new CMonsterCreater_Stage13_2(m_state);
		}
	}

	class CMonsterCreater_Stage12_11 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_11(CStageState state) {
			super(state, 10);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			if( UserInfo.MissionStageInfo[11].nState != UserInfo.CStageInfo.StageState_Cleared ){
				UserInfo.MissionStageInfo[11].nState = UserInfo.CStageInfo.StageState_Cleared;
				if( UserInfo.MissionStageInfo[12].nState == UserInfo.CStageInfo.StageState_Locked )
				UserInfo.MissionStageInfo[12].nState = UserInfo.CStageInfo.StageState_UnLocked;
			}

			return null;
		}
	}

	class CMonsterCreater_Stage12_10 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_10(CStageState state) {
			super(state, 9);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			// Needs at least three entries already in listPerson, otherwise get(2) throws. Nothing
			// in the stage 12 chain adds persons before this point.
			listPerson.get(2).SetHelp(0.5f);

			// Unlike the other PersonManSpriteData persons, this one passes 0 in the fifth
			// argument and is flipped.
			CPerson person = new CPerson(PersonManSpriteData, 384, height-166, -600, 0, 1);
			person.SetFlip();
			person.SetHelp(1.0f);
			listPerson.add(person);

			ReleaseAllEnemyData();
			// Same reload as stage 14: release the old enemy data, then load the sprites for the
			// last listed sub-stage before its final creater starts.
			CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size()-1));

			return new CMonsterCreater_Stage12_11(m_state);
		}
	}

	class CMonsterCreater_Stage12_9 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_9(CStageState state) {
			super(state, 8);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage12_10(m_state);
		}
	}

	class CMonsterCreater_Stage12_8 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_8(CStageState state) {
			super(state, 7);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage12_9(m_state);
		}
	}

	class CMonsterCreater_Stage12_7 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_7(CStageState state) {
			super(state, 6);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage12_8(m_state);
		}
	}

	class CMonsterCreater_Stage12_6 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_6(CStageState state) {
			super(state, 5);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage12_7(m_state);
		}
	}

	class CMonsterCreater_Stage12_5 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_5(CStageState state) {
			super(state, 4);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			layerThis.bNightMode = true;

			return new CMonsterCreater_Stage12_6(m_state);
		}
	}

	class CMonsterCreater_Stage12_4 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_4(CStageState state) {
			super(state, 3);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage12_5(m_state);
		}
	}

	class CMonsterCreater_Stage12_3 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_3(CStageState state) {
			super(state, 2);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage12_4(m_state);
		}
	}

	class CMonsterCreater_Stage12_2 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_2(CStageState state) {
			super(state, 1);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage12_3(m_state);
		}
	}

	class CMonsterCreater_Stage12_1 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_1(CStageState state) {
			super(state, 0);
		}
		
		public CMonsterCreater NextCreater()
		{
			// Releases this wave before handing m_state to the next one.
			Release();
			return new CMonsterCreater_Stage12_2(m_state);
		}
	}

	class CMonsterCreater_Stage11_6 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage11_6(CStageState state) {
			super(state, 5);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			if( UserInfo.MissionStageInfo[10].nState != UserInfo.CStageInfo.StageState_Cleared ){
				UserInfo.MissionStageInfo[10].nState = UserInfo.CStageInfo.StageState_Cleared;
				if( UserInfo.MissionStageInfo[11].nState == UserInfo.CStageInfo.StageState_Locked )
				UserInfo.MissionStageInfo[11].nState = UserInfo.CStageInfo.StageState_UnLocked;
			}

			return null;
		}
	}

	class CMonsterCreater_Stage11_5 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage11_5(CStageState state) {
			super(state, 4);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage11_6(m_state);
		}
	}

	class CMonsterCreater_Stage11_4 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage11_4(CStageState state) {
			super(state, 3);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage11_5(m_state);
		}
	}

	class CMonsterCreater_Stage11_3 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage11_3(CStageState state) {
			super(state, 2);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage11_4(m_state);
		}
	}

	class CMonsterCreater_Stage11_2 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage11_2(CStageState state) {
			super(state, 1);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage11_3(m_state);
		}
	}

	class CMonsterCreater_Stage1_1 extends CMonsterCreater {
		int	nCreateCount1 = 0, nCreateCount2 = 0;
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];
		public CMonsterCreater_Stage1_1() {
			for(int i = 0; i < 7; i++) ptPos[i] = new CJunMath.Vector3();
			ptPos[0].x = 770;
			// y is measured from the layer height. With a height of 480 this gives 480 - 318 + 37
			// = 199. Slots 5 and 6 use fixed y values instead.
			ptPos[0].y = height - 318 + 37;
			ptPos[0].z = -500;
			ptPos[1].x = 770;
			ptPos[1].y = height - 297+ 37;
			ptPos[1].z = -520;
			ptPos[2].x = 770;
			ptPos[2].y = height - 276+ 37;
			ptPos[2].z = -550;
			ptPos[3].x = 770;
			ptPos[3].y = height - 257+ 37;
			ptPos[3].z = -570;
			ptPos[4].x = 770;
			ptPos[4].y = height - 238+ 37;
			ptPos[4].z = -590;
			ptPos[5].x = 770;
			ptPos[5].y = 395;
			ptPos[5].z = -599;
			ptPos[6].x = 770;
			ptPos[6].y = 431;
			ptPos[6].z = -599;

			// Stops all eight create timers left by the previous creater before this one schedules
			// its own, so stale slots cannot call CreateMonster on this creater.
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			nCreateCount1 = 0;
			nCreateCount2 = 0;
			// 创建并预创建
			for(int i = 0; i < 2; i++) {
				// CreateMonster compares against this pool size: two entries for two one-shot
				// slots.
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0.0f, 0.0f, 0.0f));
			}
			// 设置创建的时间
			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			fCreateTimes[1] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1.1f);
		}
		@Override
		public CMonsterCreater NextCreater() {
			// Release must run before the next creater is built. It empties dmJombieA and
			// listJombieA, and the next constructor refills dmJombieA, so swapping the order would
			// wipe the new pool.
			Release();
			return new CMonsterCreater_Stage1_2();
		}

		@Override
		public void CreateMonster(int nNum) {
			switch (nNum) {
				case 0:
					// Each slot spawns at most once, however often its timer fires. It also spawns
					// only while the active list is smaller than the pool, so a pool of 2 allows
					// at most 2 alive at once.
					if( nCreateCount1< 1 && listJombieA.size() < dmJombieA.GetSize()) {
						CJombieA jombie = (CJombieA) dmJombieA.GetData();
						jombie.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						// The target keeps the spawn row and sets only x, to 138.
						jombie.SetTarget(138.0f, jombie.m_PosXY.y);
						listJombieA.add(jombie);		// 活动中的
						nCreateCount1++;
					}
					break;
				case 1:
					if( nCreateCount2< 1 && listJombieA.size() < dmJombieA.GetSize()) {
						CJombieA jombie = (CJombieA) dmJombieA.GetData();
						jombie.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombie.SetTarget(138.0f, jombie.m_PosXY.y);
						listJombieA.add(jombie);		// 活动中的
						nCreateCount2++;
					}
					break;
			}
		}

		@Override
		public void Release() {
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			listJombieA.clear();
			dmJombieA.ReleaseAllData();
			nCreateCount1 = 0;
			nCreateCount2 = 0;
		}

		@Override
		public boolean isAllKill() {
			// Both slots must have spawned first; otherwise an empty active list before the first
			// timer tick would count as cleared.
			return	nCreateCount1 >= 1
					&& nCreateCount2 >= 1
					&& listJombieA.size() <= 0;
		}

		@Override
		public synchronized void onSaveInstanceState(Bundle outState) {}		//用于存储
		@Override
		public synchronized void RestoreSavedInstanceState(Bundle inState) {}	//用于恢复
	}
	class CMonsterCreater_Stage1_2 extends CMonsterCreater {
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];
		int nCreateCount1 = 0,nCreateCount2 = 0,nCreateCount3 = 0,nCreateCount4 = 0,nCreateCount5 = 0,nCreateCount6 = 0;
		public CMonsterCreater_Stage1_2() {
			for(int i = 0; i < 7; i++) ptPos[i] = new CJunMath.Vector3();
			ptPos[0].x = 810;
			ptPos[0].y = height - 318+ 37;
			ptPos[0].z = -500;
			ptPos[1].x = 810;
			ptPos[1].y = height - 297+ 37;
			ptPos[1].z = -520;
			ptPos[2].x = 810;
			ptPos[2].y = height - 276+ 37;
			ptPos[2].z = -550;
			ptPos[3].x = 810;
			ptPos[3].y = height - 257+ 37;
			ptPos[3].z = -570;
			ptPos[4].x = 810;
			ptPos[4].y = height - 238+ 37;
			ptPos[4].z = -590;
			ptPos[5].x = 810;
			ptPos[5].y = 395;
			ptPos[5].z = -599;
			ptPos[6].x = 810;
			ptPos[6].y = 431;
			ptPos[6].z = -599;

			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			// 创建并预创建
			for(int i = 0; i < 2; i++) {
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0.0f, 0.0f, 0.0f));
			}
			// 设置创建的时间
			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			fCreateTimes[1] = 1.05f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			// The person added here is not removed by any Release shown, so it stays after the
			// stage change.
			CPerson person = new CPerson(PersonSpriteData, 36.0f, 431.0f, -600.0f, 0, 0);
			person.SetFlip();
			person.SetHelp(0.5f);
			listPerson.add(person);
			return new CMonsterCreater_Stage1_3();
		}
		@Override
		public void CreateMonster(int nNum) {
			switch (nNum) {
				case 0:
					if( nCreateCount1< 1 && listJombieA.size() < dmJombieA.GetSize()) {
						CJombieA jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						jombi.SetTarget(138.0f, jombi.m_PosXY.y);
						listJombieA.add(jombi);							// 活动中的
						nCreateCount1++;
					}
					break;
				case 1:
					if( nCreateCount2< 1 && listJombieA.size() < dmJombieA.GetSize()) {
						CJombieA jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
						jombi.SetTarget(138.0f, jombi.m_PosXY.y);
						listJombieA.add(jombi);				// 添加到活动中的链表
						nCreateCount2++;
					}
					break;
			}
		}
		@Override
		public void Release() {
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			listJombieA.clear();
			dmJombieA.ReleaseAllData();
			// The D list and pool are cleared even though this creater never fills them.
			listJombieD.clear();
			dmJombieD.ReleaseAllData();
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
		}
		@Override
		public synchronized void onSaveInstanceState(Bundle outState)	{ }
		@Override
		public synchronized void RestoreSavedInstanceState(Bundle inState) { }

		@Override
		public boolean isAllKill() {
			return	nCreateCount1 >= 1
					&& nCreateCount2 >= 1
					&& listJombieA.size() <= 0;
		}
	}
	class CMonsterCreater_Stage1_3 extends CMonsterCreater {
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];
		int nCreateCount1 = 0;
		public CMonsterCreater_Stage1_3() {
			for(int i = 0; i < 7; i++) ptPos[i] = new CJunMath.Vector3();
			ptPos[0].x = 810;
			ptPos[0].y = height - 318+ 37;
			ptPos[0].z = -500;
			ptPos[1].x = 810;
			ptPos[1].y = height - 297+ 37;
			ptPos[1].z = -520;
			ptPos[2].x = 810;
			ptPos[2].y = height - 276+ 37;
			ptPos[2].z = -550;
			ptPos[3].x = 810;
			ptPos[3].y = height - 257+ 37;
			ptPos[3].z = -570;
			ptPos[4].x = 810;
			ptPos[4].y = height - 238+ 37;
			ptPos[4].z = -590;
			ptPos[5].x = 810;
			ptPos[5].y = 395;
			ptPos[5].z = -599;
			ptPos[6].x = 810;
			ptPos[6].y = 431;
			ptPos[6].z = -599;

			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			nCreateCount1 = 0;
			// 创建并预创建
			for(int i = 0; i < 1; i++) {
				dmJombieG.SetData(new CJombieG(JombieGSpriteData, 0.0f, 0.0f, 0.0f));
			}
			// 设置创建的时间
			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage1_4();
		}
		@Override
		public void CreateMonster(int nNum) {
			switch (nNum) {
				case 0:
					if( nCreateCount1< 1 && listJombieG.size() < dmJombieG.GetSize()) {
						CJombieG jombi = (CJombieG) dmJombieG.GetData();
						// Spawns at slot 5, whose y is fixed at 395 rather than taken from height.
						jombi.SetPosition(ptPos[5].x, ptPos[5].y, ptPos[5].z);
						jombi.SetTarget(138.0f, jombi.m_PosXY.y);
						listJombieG.add(jombi);							// 活动中的
						nCreateCount1++;
					}
					break;
			}
		}
		@Override
		public void Release() {
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			// Also clears the A list and pool, so any left from earlier creaters are dropped here.
			listJombieA.clear();
			dmJombieA.ReleaseAllData();
			listJombieG.clear();
			dmJombieG.ReleaseAllData();
			nCreateCount1 = 0;
		}
		@Override
		public boolean isAllKill() {
			return	nCreateCount1 >= 1
					&& listJombieG.size() <= 0;
		}
		@Override
		public synchronized void onSaveInstanceState(Bundle outState)	{ }
		@Override
		public synchronized void RestoreSavedInstanceState(Bundle inState) { }
	}
	class CMonsterCreater_Stage16_4 extends CMonsterCreater_HEX {
		/**
		 * The second argument is one below the class suffix: Stage16_4 passes 3 and Stage16_10
		 * passes 9.
		 */
		public CMonsterCreater_Stage16_4(CStageState state) { super(state, 3); }
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage16_5(m_state);
		}
	}
	class CMonsterCreater_Stage16_5 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_5(CStageState state) { super(state, 4); }
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage16_6(m_state);
		}
	}
	class CMonsterCreater_Stage16_6 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_6(CStageState state) { super(state, 5); }
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			// Set before the next creater exists. Nothing here resets it, so night mode stays on
			// for all later creaters.
			layerThis.bNightMode = true;		// 进入夜晚模式
			return new CMonsterCreater_Stage16_7(m_state);
		}
	}
	class CMonsterCreater_Stage16_7 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_7(CStageState state) { super(state, 6); }
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage16_8(m_state);
		}
	}
	class CMonsterCreater_Stage16_8 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_8(CStageState state) { super(state, 7); }
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage16_9(m_state);
		}
	}
	class CMonsterCreater_Stage16_9 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_9(CStageState state) { super(state, 8); }
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage16_10(m_state);
		}
	}

	class CMonsterCreater_Stage1_4 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;

		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];

		public CMonsterCreater_Stage1_4()
		{
			int i = 0;

			for(i = 0; i < 7; ++i)
			{
				ptPos[i] = new CJunMath.Vector3();
			}//for(i = 0; i < 7; ++i)

			ptPos[0].x = 810;
			// The y values of slots 0 to 4 follow the screen height, while slots 5 and 6 are
			// fixed. With height 480, slot 0 gets y = 480 - 318 + 37 = 199 and slot 4 gets 480 -
			// 238 + 37 = 279. The z value falls from -500 to -599 as the index rises.
			ptPos[0].y = height - 318 + 37;
			ptPos[0].z = -500;

			ptPos[1].x = 810;
			ptPos[1].y = height - 297 + 37;
			ptPos[1].z = -520;

			ptPos[2].x = 810;
			ptPos[2].y = height - 276 + 37;
			ptPos[2].z = -550;

			ptPos[3].x = 810;
			ptPos[3].y = height - 257 + 37;
			ptPos[3].z = -570;

			ptPos[4].x = 810;
			ptPos[4].y = height - 238 + 37;
			ptPos[4].z = -590;

			ptPos[5].x = 810;
			ptPos[5].y = 395;
			ptPos[5].z = -599;

			ptPos[6].x = 810;
			ptPos[6].y = 431;
			ptPos[6].z = -599;

			// All eight create timers are stopped first, so a timer left from the previous stage
			// cannot call CreateMonster on this creator with a case number it does not expect.
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;

			// Four pooled JombieA match the four single spawns below, so the pool guard never
			// blocks in this stage.
			for(i = 0; i < 4; ++i)
			{
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0, 0, 0));
			}//for(i = 0; i < 4; ++i)

			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);

			fCreateTimes[1] = 1.1f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);

			fCreateTimes[2] = 1.2f;
			layerThis.schedule(UserInfo.strCreateNames[2], 1.0f);

			fCreateTimes[3] = 1.3f;
			layerThis.schedule(UserInfo.strCreateNames[3], 1.0f);
		}
		/**
		 * Creator counters are not written to or read from the bundle.
		 */
		@Override public synchronized void onSaveInstanceState(Bundle outState){}
		@Override public synchronized void RestoreSavedInstanceState(Bundle inState){}

		@Override
		public CMonsterCreater NextCreater()
		{
			// Release must run before the next stage is built: it empties every pool with
			// ReleaseAllData, so running it after the next constructor would wipe the pool that
			// constructor just filled.
			Release();
			return new CMonsterCreater_Stage1_5();
		}

		@Override public void CreateMonster(int nNum)
		{
			CJombieA jombi;

			switch(nNum)
			{
			case 0:
				if(nCreateCount1 < 1)
				{
					// A monster is taken from the pool only while fewer are active than the pool
					// holds. When the pool is used up, nothing spawns and the count stays put, so
					// a later tick of the same timer tries again.
					if(listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						// The target x is 138 and the target y is the monster's own y, so only x
						// changes between spawn and target.
						jombi.SetTarget(138, jombi.m_PosXY.y);
						listJombieA.add(jombi);
						++nCreateCount1;
					}
				}
				break;

			case 1:
				if(nCreateCount2 < 1)
				{
					if(listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombi.SetTarget(138, jombi.m_PosXY.y);
						listJombieA.add(jombi);
						++nCreateCount2;
					}
				}
				break;

			case 2:
				if(nCreateCount3 < 1)
				{
					if(listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						jombi.SetTarget(138, jombi.m_PosXY.y);
						listJombieA.add(jombi);
						++nCreateCount3;
					}
				}
				break;

			case 3:
				if(nCreateCount4 < 1)
				{
					if(listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
						jombi.SetTarget(138, jombi.m_PosXY.y);
						listJombieA.add(jombi);
						++nCreateCount4;
					}
				}
				break;
			}//switch(nNum)
		}

		@Override public void Release()
		{
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			// The D and G lists and pools are cleared as well, even though this stage spawns only
			// JombieA, so nothing from them carries into the next stage.
			listJombieA.clear();
			dmJombieA.ReleaseAllData();

			listJombieD.clear();
			dmJombieD.ReleaseAllData();

			listJombieG.clear();
			dmJombieG.ReleaseAllData();

			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
		}

		@Override public boolean isAllKill()
		{
			// The stage finishes only when each of the four slots has spawned once and no JombieA
			// is left alive. A slot that never spawns keeps this false for good.
			return (nCreateCount1 >= 1 && nCreateCount2 >= 1 && nCreateCount3 >= 1 && nCreateCount4 >= 1 && listJombieA.size() <= 0);
		}
	}



	class CMonsterCreater_Stage1_5 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;

		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];

		public CMonsterCreater_Stage1_5()
		{
			int i = 0;

			for(i = 0; i < 7; ++i)
			{
				ptPos[i] = new CJunMath.Vector3();
			}//for(i = 0; i < 7; ++i)

			ptPos[0].x = 810;
			ptPos[0].y = height - 318 + 37;
			ptPos[0].z = -500;

			ptPos[1].x = 810;
			ptPos[1].y = height - 297 + 37;
			ptPos[1].z = -520;

			ptPos[2].x = 810;
			ptPos[2].y = height - 276 + 37;
			ptPos[2].z = -550;

			ptPos[3].x = 810;
			ptPos[3].y = height - 257 + 37;
			ptPos[3].z = -570;

			ptPos[4].x = 810;
			ptPos[4].y = height - 238 + 37;
			ptPos[4].z = -590;

			ptPos[5].x = 810;
			ptPos[5].y = 395;
			ptPos[5].z = -599;

			ptPos[6].x = 810;
			ptPos[6].y = 431;
			ptPos[6].z = -599;

			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;

			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			for(i = 0; i < 4; ++i)
			{
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0, 0, 0));
			}//for(i = 0; i < 4; ++i)

			for(i= 0; i < 1; ++i)
			{
				dmJombieG.SetData(new CJombieG(JombieGSpriteData, 0, 0, 0));
			}

			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);

			fCreateTimes[1] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);

			fCreateTimes[2] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[2], 1.0f);

			fCreateTimes[3] = 1.0f;
			// Timers 3 and 4 fire every 5 seconds, while timers 0 to 2 fire every second.
			layerThis.schedule(UserInfo.strCreateNames[3], 5.0f);

			fCreateTimes[4] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[4], 5.0f);
		}
		@Override public synchronized void onSaveInstanceState(Bundle outState){}
		@Override public synchronized void RestoreSavedInstanceState(Bundle inState){}

		@Override
		public CMonsterCreater NextCreater()
		{
			Release();

			// A target mark is queued only when no crashed light exists.
			if(crashedLight == null)
			{
				listTargetMark.add(new CTargetMark(width / 2f + 10, height / 2f + 140 + 37));
			}

			return new CMonsterCreater_Stage1_6();
		}

		@Override public void CreateMonster(int nNum)
		{
			CJombieA jombi;
			CJombieG jombiG;

			switch(nNum)
			{
			case 0:
				if(nCreateCount1 < 1)
				{
					if(listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						jombi.SetTarget(138, jombi.m_PosXY.y);
						listJombieA.add(jombi);
						++nCreateCount1;
					}
				}
				break;

			case 1:
				if(nCreateCount2 < 1)
				{
					if(listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombi.SetTarget(138, jombi.m_PosXY.y);
						listJombieA.add(jombi);
						++nCreateCount2;
					}
				}
				break;

			case 2:
				// Case 2 spawns the single JombieG at the fixed slot 5. Cases 3 and 4 fall back to
				// JombieA at slots 2 and 3.
				if(nCreateCount3 < 1)
				{
					if(listJombieG.size() < dmJombieG.GetSize())
					{
						jombiG = (CJombieG)dmJombieG.GetData();
						jombiG.SetPosition(ptPos[5].x, ptPos[5].y, ptPos[5].z);
						jombiG.SetTarget(138, jombiG.m_PosXY.y);
						listJombieG.add(jombiG);
						++nCreateCount3;
					}
				}
				break;

			case 3:
				if(nCreateCount4 < 1)
				{
					if(listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						jombi.SetTarget(138, jombi.m_PosXY.y);
						listJombieA.add(jombi);
						++nCreateCount4;
					}
				}
				break;

			case 4:
				if(nCreateCount5 < 1)
				{
					if(listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
						jombi.SetTarget(138, jombi.m_PosXY.y);
						listJombieA.add(jombi);
						++nCreateCount5;
					}
				}
				break;



			}//switch(nNum)
		}

		@Override public void Release()
		{
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			dmJombieA.ReleaseAllData();
			listJombieA.clear();

			dmJombieD.ReleaseAllData();
			listJombieD.clear();

			dmJombieG.ReleaseAllData();
			listJombieG.clear();

			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
		}

		@Override public boolean isAllKill()
		{
			// Both the JombieA and the JombieG lists must be empty, besides all five slots having
			// spawned.
			return (nCreateCount1 >= 1 && nCreateCount2 >= 1 && nCreateCount3 >= 1 && nCreateCount4 >= 1 && nCreateCount5 >= 1 && listJombieA.size() <= 0 && listJombieG.size() <= 0);
		}
	}

	class CMonsterCreater_Stage1_6 extends CMonsterCreater
	{
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];

		int nCreateCount1 = 0;

		public CMonsterCreater_Stage1_6()
		{
			int i = 0;

			for(i = 0; i < 7; ++i)
			{
				ptPos[i] = new CJunMath.Vector3();
			}//for(i = 0; i < 7; ++i)

			ptPos[0].x = 810;
			ptPos[0].y = height - 318 + 37;
			ptPos[0].z = -500;

			ptPos[1].x = 810;
			ptPos[1].y = height - 297 + 37;
			ptPos[1].z = -520;

			ptPos[2].x = 810;
			ptPos[2].y = height - 276 + 37;
			ptPos[2].z = -550;

			ptPos[3].x = 810;
			ptPos[3].y = height - 257 + 37;
			ptPos[3].z = -570;

			ptPos[4].x = 810;
			ptPos[4].y = height - 238 + 37;
			ptPos[4].z = -590;

			ptPos[5].x = 810;
			ptPos[5].y = 395;
			ptPos[5].z = -599;

			ptPos[6].x = 810;
			ptPos[6].y = 431;
			ptPos[6].z = -599;

			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			nCreateCount1 = 0;

			// Exactly one boss is pooled, so at most one can be active.
			for(i = 0; i < 1; ++i)
			{
				dmJombieD_Boss20.SetData(new CJombieD_Boss20(JombieD_BossSpriteData, 0, 0, 0));
			}//for(i = 0; i < 1; ++i)

			fCreateTimes[0] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
		}
		@Override public synchronized void onSaveInstanceState(Bundle outState){}
		@Override public synchronized void RestoreSavedInstanceState(Bundle inState){}

		@Override
		public CMonsterCreater NextCreater()
		{
			Release();

			// Mission index 0 becomes 2 on the first clear. Index 1 is raised to 1 only when it is
			// still 0, so a value it already has is kept.
			if(UserInfo.MissionStageInfo[0].nState != UserInfo.CStageInfo.StageState_Cleared)
			{
				UserInfo.MissionStageInfo[0].nState = UserInfo.CStageInfo.StageState_Cleared;

				if(UserInfo.MissionStageInfo[1].nState == UserInfo.CStageInfo.StageState_Locked)
				{
					UserInfo.MissionStageInfo[1].nState = UserInfo.CStageInfo.StageState_UnLocked;
				}//if(UserInfo.MissionStageInfo[1].nState == UserInfo.CStageInfo.StageState_Locked)
			}//if(UserInfo.MissionStageInfo[0].nState != UserInfo.CStageInfo.StageState_Cleared)

			// Returning null ends the creator chain after the boss stage.
			return null;//Boss End
		}

		@Override public void CreateMonster(int nNum)
		{
			CJombieD_Boss20 jombi;

			switch(nNum)
			{
			case 0:
				if(nCreateCount1 < 1)
				{
					if(listJombieD_Boss20.size() < dmJombieD_Boss20.GetSize())
					{
						jombi = (CJombieD_Boss20)dmJombieD_Boss20.GetData();
						// The boss uses slot 4, the deepest of the height-based slots at z -590.
						jombi.SetPosition(ptPos[4].x, ptPos[4].y, ptPos[4].z);
						jombi.SetTarget(138, jombi.m_PosXY.y);
						listJombieD_Boss20.add(jombi);
						++nCreateCount1;
					}
				}
				break;
			}//switch(nNum)
		}

		@Override public void Release()
		{
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			// Only the boss list and pool are cleared here. The A, D and G pools are left as they
			// are.
			listJombieD_Boss20.clear();
			dmJombieD_Boss20.ReleaseAllData();

			nCreateCount1 = 0;
		}

		@Override public boolean isAllKill()
		{
			// The stage ends once the one boss has spawned and its list is empty.
			return (nCreateCount1 >= 1 && listJombieD_Boss20.size() <= 0);
		}
	}

	/**
	 * 몬스터 생성자 Stage 2-1
	 */
	class CMonsterCreater_Stage2_1 extends CMonsterCreater {
		/**
		 * Each count records how many zombies its timer slot has spawned this stage. The counts
		 * only ever reach 1.
		 */
		int nCreateCount1;
		int nCreateCount2;
		CJunMath.Vector3[] ptPos;

		public CMonsterCreater_Stage2_1() {
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			ptPos = new CJunMath.Vector3[6];
			for (int i = 0; i < 6; i++) {
				ptPos[i] = new CJunMath.Vector3();
			}

			ptPos[0].x = 615.0f;
			// The spawn y is measured down from the layer height. For example, with height 480
			// this gives 480 - 380 + 68 = 168.
			ptPos[0].y = height - 380.0f + 68.0f;
			ptPos[0].z = -500.0f;

			ptPos[1].x = 180.0f;
			ptPos[1].y = height - 380.0f + 68.0f;
			ptPos[1].z = -500.0f;

			ptPos[2].x = 240.0f;
			ptPos[2].y = height - 315.0f + 68.0f;
			ptPos[2].z = -550.0f;

			ptPos[3].x = 670.0f;
			ptPos[3].y = height - 315.0f + 68.0f;
			ptPos[3].z = -550.0f;

			ptPos[4].x = 488.0f;
			ptPos[4].y = height - 290.0f + 68.0f;
			ptPos[4].z = -552.0f;

			ptPos[5].x = 384.0f;
			ptPos[5].y = height - 259.0f + 68.0f;
			ptPos[5].z = -552.0f;

			// The two pooled zombies match the two spawns, one for slot 0 and one for slot 1.
			for (int i = 0; i < 2; i++) {
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0.0f, 0.0f, 0.0f));
			}

			// 자동생성
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			// Only slots 0 and 1 get a timer, each with interval 1.0. All eight slots were
			// unscheduled just above, so no timer from an earlier stage keeps firing.
			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], fCreateTimes[0]);

			fCreateTimes[1] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[1], fCreateTimes[1]);

			fCreateTimes[2] = 0.0f;
			fCreateTimes[3] = 0.0f;
			fCreateTimes[4] = 0.0f;
			fCreateTimes[5] = 0.0f;
			fCreateTimes[6] = 0.0f;
			fCreateTimes[7] = 0.0f;
		}

		@Override
		public CMonsterCreater NextCreater() {
			// Release must run before the next stage is built. The new constructor fills the pool
			// and schedules slots 0 and 1, so releasing afterwards would unschedule those timers
			// and empty the new pool.
			Release();
			return new CMonsterCreater_Stage2_2();
		}

		@Override
		public void CreateMonster(int nNum) {
			// nNum is the timer slot index. Values other than 0 and 1 spawn nothing.
			switch (nNum) {
				case 0:
					// Each slot spawns at most once per stage. The size check stops the list from
					// holding more zombies than the pool was filled with.
					if (nCreateCount1 == 0 && listJombieA.size() < dmJombieA.GetSize()) {
						CJombieA jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						// The target keeps the spawn row's y, so the zombie moves along its own
						// row toward x = 400.
						jombi.SetTarget(400.0f, height - 380.0f + 68.0f);
						listJombieA.add(jombi);
						nCreateCount1++;
					}

					break;

				case 1:
					if (nCreateCount2 == 0 && listJombieA.size() < dmJombieA.GetSize()) {
						CJombieA jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
						jombi.SetTarget(400.0f, height - 315.0f + 68.0f);
						listJombieA.add(jombi);
						nCreateCount2++;
					}

					break;
			}
		}

		@Override
		public synchronized void onSaveInstanceState(Bundle outState) {
		}

		@Override
		public synchronized void RestoreSavedInstanceState(Bundle inState) {
		}

		@Override
		public void Release() {
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			// The counts are reset here so the creator no longer looks cleared.
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			listJombieA.clear();
			dmJombieA.ReleaseAllData();

		}

		@Override
		public boolean isAllKill() {
			// An empty list alone is not enough, since the list is also empty before anything
			// spawns. The stage counts as cleared only once both slots have spawned and every
			// zombie has left the list.
			if (nCreateCount1 >= 1 && nCreateCount2 >= 1 && listJombieA.size() <= 0) {

				return true;
			}

			return false;
		}
	}

	/**
	 * 몬스터 생성자 Stage 2-2
	 */
	class CMonsterCreater_Stage2_2 extends CMonsterCreater {
		int nCreateCount1;
		int nCreateCount2;
		CJunMath.Vector3[] ptPos;

		public CMonsterCreater_Stage2_2() {
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			ptPos = new CJunMath.Vector3[6];
			for (int i = 0; i < 6; i++) {
				ptPos[i] = new CJunMath.Vector3();
			}

			ptPos[0].x = 615.0f;
			ptPos[0].y = height - 380.0f + 68.0f;
			ptPos[0].z = -500.0f;

			ptPos[1].x = 180.0f;
			ptPos[1].y = height - 380.0f + 68.0f;
			ptPos[1].z = -500.0f;

			ptPos[2].x = 240.0f;
			ptPos[2].y = height - 315.0f + 68.0f;
			ptPos[2].z = -550.0f;

			ptPos[3].x = 670.0f;
			ptPos[3].y = height - 315.0f + 68.0f;
			ptPos[3].z = -550.0f;

			ptPos[4].x = 488.0f;
			ptPos[4].y = height - 290.0f + 68.0f;
			ptPos[4].z = -552.0f;

			ptPos[5].x = 384.0f;
			ptPos[5].y = height - 259.0f + 68.0f;
			ptPos[5].z = -552.0f;

			nCreateCount1 = 0;
			nCreateCount2 = 0;

			for (int i = 0; i < 2; i++) {
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0.0f, 0.0f, 0.0f));
			}

			// 자동생성
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], fCreateTimes[0]);

			fCreateTimes[1] = 1.1f;
			// Slot 1 is scheduled with interval 1.0, not with the value stored in fCreateTimes[1].
			layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);

			fCreateTimes[4] = 0.0f;
			fCreateTimes[5] = 0.0f;
			fCreateTimes[6] = 0.0f;
			fCreateTimes[7] = 0.0f;
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage2_3();
		}

		@Override
		public void CreateMonster(int nNum) {
			switch (nNum) {
				case 0:
					// 좌하
					if (nCreateCount1 == 0 && listJombieA.size() < dmJombieA.GetSize()) {
						CJombieA jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						jombi.SetTarget(400.0f, height - 315.0f + 68.0f);
						listJombieA.add(jombi);
						nCreateCount1++;
					}

					break;

				case 1:
					// 좌하
					if (nCreateCount2 == 0 && listJombieA.size() < dmJombieA.GetSize()) {
						CJombieA jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombi.SetTarget(400.0f, height - 380.0f + 68.0f);
						listJombieA.add(jombi);
						nCreateCount2++;
					}

					break;
			}
		}

		@Override
		public synchronized void onSaveInstanceState(Bundle outState) {
		}

		@Override
		public synchronized void RestoreSavedInstanceState(Bundle inState) {
		}

		@Override
		public void Release() {
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			nCreateCount1 = 0;
			nCreateCount2 = 0;
			listJombieA.clear();
			dmJombieA.ReleaseAllData();

		}

		@Override
		public boolean isAllKill() {
			if (nCreateCount1 >= 1 && nCreateCount2 >= 1 && listJombieA.size() <= 0) {

				return true;
			}

			return false;
		}
	}

	/**
	 * 몬스터 생성자 Stage 2-3
	 */
	class CMonsterCreater_Stage2_3 extends CMonsterCreater {
		int nCreateCount1;
		int nCreateCount2;
		CJunMath.Vector3[] ptPos;

		public CMonsterCreater_Stage2_3() {
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			ptPos = new CJunMath.Vector3[6];
			for (int i = 0; i < 6; i++) {
				ptPos[i] = new CJunMath.Vector3();
			}

			ptPos[0].x = 615.0f;
			ptPos[0].y = height - 380.0f + 68.0f;
			ptPos[0].z = -500.0f;

			ptPos[1].x = 180.0f;
			ptPos[1].y = height - 380.0f + 68.0f;
			ptPos[1].z = -500.0f;

			ptPos[2].x = 240.0f;
			ptPos[2].y = height - 315.0f + 68.0f;
			ptPos[2].z = -550.0f;

			ptPos[3].x = 670.0f;
			ptPos[3].y = height - 315.0f + 68.0f;
			ptPos[3].z = -550.0f;

			ptPos[4].x = 488.0f;
			ptPos[4].y = height - 290.0f + 68.0f;
			ptPos[4].z = -552.0f;

			ptPos[5].x = 384.0f;
			ptPos[5].y = height - 259.0f + 68.0f;
			ptPos[5].z = -552.0f;

			for (int i = 0; i < 2; i++) {
				// This stage fills the D pool, and its spawns and clear check use listJombieD.
				dmJombieD.SetData(new CJombieD(JombieDSpriteData, 0.0f, 0.0f, 0.0f));
			}

			// 자동생성
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], fCreateTimes[0]);

			fCreateTimes[1] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[1], fCreateTimes[1]);

			fCreateTimes[2] = 0.0f;
			fCreateTimes[3] = 0.0f;
			fCreateTimes[4] = 0.0f;
			fCreateTimes[5] = 0.0f;
			fCreateTimes[6] = 0.0f;
			fCreateTimes[7] = 0.0f;
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage2_4();
		}

		@Override
		public void CreateMonster(int nNum) {
			switch (nNum) {
				case 0:
					if (nCreateCount1 == 0 && listJombieD.size() < dmJombieD.GetSize()) {
						CJombieD jombi = (CJombieD) dmJombieD.GetData();
						jombi.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						jombi.SetTarget(400.0f, height - 380.0f + 68.0f);
						listJombieD.add(jombi);
						nCreateCount1++;
					}

					break;

				case 1:
					// 좌하단
					if (nCreateCount2 == 0 && listJombieD.size() < dmJombieD.GetSize()) {
						CJombieD jombi = (CJombieD) dmJombieD.GetData();
						jombi.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombi.SetTarget(400.0f, height - 380.0f + 68.0f);
						listJombieD.add(jombi);
						nCreateCount2++;
					}

					break;
			}
		}

		@Override
		public synchronized void onSaveInstanceState(Bundle outState) {
		}

		@Override
		public synchronized void RestoreSavedInstanceState(Bundle inState) {
		}

		@Override
		public void Release() {
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			nCreateCount1 = 0;
			nCreateCount2 = 0;
			listJombieA.clear();
			dmJombieA.ReleaseAllData();

		}

		@Override
		public boolean isAllKill() {
			// The clear check looks at the D list, the only list this stage adds to.
			if (nCreateCount1 >= 1 && nCreateCount2 >= 1 && listJombieD.size() <= 0) {

				return true;
			}

			return false;
		}
	}

	class CMonsterCreater_Stage2_4 extends CMonsterCreater {
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		int nCreateCount7 = 0;
		int nCreateCount8 = 0;
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[6];

		/**
		 * Needs layerThis and JombieDSpriteData to be set on the layer before construction.
		 * Otherwise the pool fill or the unschedule calls throw.
		 */
		public CMonsterCreater_Stage2_4() {
			super();
			for(int i = 0; i < ptPos.length; i++) {
				ptPos[i] = new CJunMath.Vector3();
			}

			ptPos[0].x = 615;
			// Y is offset from the layer height, so with a height of 480 this row sits at 480 -
			// 380 + 68 = 168.
			ptPos[0].y = height - 380 + 68;
			ptPos[0].z = -500;

			ptPos[1].x = 180;
			ptPos[1].y = height - 380 + 68;
			ptPos[1].z = -500;

			ptPos[2].x = 240;
			ptPos[2].y = height - 315 + 68;
			ptPos[2].z = -550;

			ptPos[3].x = 670;
			ptPos[3].y = height - 315 + 68;
			ptPos[3].z = -550;

			ptPos[4].x = 488;
			ptPos[4].y = height - 290 + 68;
			ptPos[4].z = -552;

			ptPos[5].x = 384;
			ptPos[5].y = height - 259 + 68;
			ptPos[5].z = -552;


			// Fills the shared CJombieD pool with exactly two instances. The previous stage's
			// Release must have emptied it first.
			for (int i = 0; i < 2; i++) {
				dmJombieD.SetData(new CJombieD(JombieDSpriteData,
						0,0,0));
			}

			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
			nCreateCount8 = 0;

			// Clears all eight spawn slots before arming this stage's slots, so no timer left from
			// an earlier stage calls into this creator.
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			fCreateTimes[0] = 1.f;
			// Only slots 0 and 1 are armed here. CreateMonster ignores any other slot number.
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			fCreateTimes[1] = 1.1f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);
		}

		/**
		 * Release must run before the next stage is built. Its constructor refills the shared
		 * pools and reschedules the slots, and a Release after that would cancel and empty them
		 * again.
		 */
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage2_5();
		}

		public void CreateMonster(int nNum) {
			switch (nNum) {
				case 0:
					//------------------------------------
					if (nCreateCount1 == 0) {
						// Spawns only while fewer monsters are active than the pool holds. A tick
						// that finds the pool exhausted is skipped and retried on the next tick.
						if (listJombieD.size() < dmJombieD.GetSize() ) {
							CJombieD jombi = (CJombieD) dmJombieD.GetData();
							jombi.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
							jombi.SetTarget(400, height - 315 + 68);
							listJombieD.add(jombi);
							nCreateCount1++;
						}
					}
					break;
				case 1:
					//------------------------------------
					if (nCreateCount2 == 0) {
						if (listJombieD.size() < dmJombieD.GetSize() ) {
							CJombieD jombi = (CJombieD) dmJombieD.GetData();
							jombi.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
							jombi.SetTarget(400, height - 315 + 68);
							listJombieD.add(jombi);
							nCreateCount2++;
						}
					}
					break;
				default:
					break;
			}
		}

		/**
		 * Clears the active list and the shared pool so the next stage starts with none of this
		 * stage's monsters.
		 */
		public void Release() {
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
			nCreateCount8 = 0;
			listJombieD.clear();
			dmJombieD.ReleaseAllData();
		}

		/**
		 * The counts must be checked as well as the list. Before the first spawn the list is
		 * already empty, and the stage would otherwise count as cleared immediately.
		 */
		public boolean isAllKill() {
			return (nCreateCount1 >= 1
					&& nCreateCount2 >= 1
					&& listJombieD.size() <= 0
			);
		}

		public synchronized void onSaveInstanceState(Bundle outState){
		}

		public synchronized void RestoreSavedInstanceState(Bundle inState){
		}
	}

	class CMonsterCreater_Stage2_5 extends CMonsterCreater {
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[6];

		public CMonsterCreater_Stage2_5() {
			super();
			for(int i = 0; i < ptPos.length; i++) {
				ptPos[i] = new CJunMath.Vector3();
			}

			ptPos[0].x = 615;
			ptPos[0].y = height - 380 + 68;
			ptPos[0].z = -500;

			ptPos[1].x = 180;
			ptPos[1].y = height - 380 + 68;
			ptPos[1].z = -500;

			ptPos[2].x = 240;
			ptPos[2].y = height - 315 + 68;
			ptPos[2].z = -550;

			ptPos[3].x = 670;
			ptPos[3].y = height - 315 + 68;
			ptPos[3].z = -550;

			ptPos[4].x = 488;
			ptPos[4].y = height - 290 + 68;
			ptPos[4].z = -552;

			ptPos[5].x = 384;
			ptPos[5].y = height - 259 + 68;
			ptPos[5].z = -552;


			// This stage uses two of each kind: slots 0 and 1 draw from the CJombieD pool, and
			// slots 2 and 3 draw from the CJombieA pool.
			for (int i = 0; i < 2; i++) {
				CJombieA jombi = new CJombieA(JombieASpriteData,
						0,0,0);
				dmJombieA.SetData(jombi);
			}

			for (int i = 0; i < 2; i++) {
				dmJombieD.SetData(new CJombieD(JombieDSpriteData,
						0,0,0));
			}

			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;

			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			fCreateTimes[0] = 1.f;
			// Four slots are armed, one per count, so isAllKill can only become true after all
			// four have fired once and every spawned monster is gone.
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			fCreateTimes[1] = 1.1f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);
			fCreateTimes[2] = 1.2f;
			layerThis.schedule(UserInfo.strCreateNames[2], 1.0f);
			fCreateTimes[3] = 1.3f;
			layerThis.schedule(UserInfo.strCreateNames[3], 1.0f);
		}
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage2_6();
		}
		public void CreateMonster(int nNum) {

			switch (nNum) {
				case 0:
					//------------------------------------
					if (nCreateCount1 == 0) {
						if (listJombieD.size() < dmJombieD.GetSize() ) {
							CJombieD jombi = (CJombieD) dmJombieD.GetData();
							jombi.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
							jombi.SetTarget(400, height - 380 + 68);
							listJombieD.add(jombi);
							nCreateCount1++;
						}
					}
					break;
				case 1:
					//------------------------------------
					if (nCreateCount2 == 0) {
						if (listJombieD.size() < dmJombieD.GetSize() ) {
							CJombieD jombi = (CJombieD) dmJombieD.GetData();
							jombi.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
							jombi.SetTarget(400, height - 380 + 68);
							listJombieD.add(jombi);
							nCreateCount2++;
						}
					}
					break;
				case 2:
					//------------------------------------
					if (nCreateCount3 == 0) {
						if (listJombieA.size() < dmJombieA.GetSize() ) {
							CJombieA jombi = (CJombieA) dmJombieA.GetData();
							jombi.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
							jombi.SetTarget(400, height - 315 + 68);
							listJombieA.add(jombi);
							nCreateCount3++;
						}
					}
					break;
				case 3:
					//------------------------------------
					if (nCreateCount4 == 0) {
						if (listJombieA.size() < dmJombieA.GetSize() ) {
							CJombieA jombi = (CJombieA) dmJombieA.GetData();
							jombi.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
							jombi.SetTarget(400, height - 315 + 68);
							listJombieA.add(jombi);
							nCreateCount4++;
						}
					}
					break;
			}

		}
		/**
		 * Releases both pools, unlike the previous stage, because this stage fills both.
		 */
		public void Release() {
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			listJombieA.clear();
			listJombieD.clear();
			dmJombieA.ReleaseAllData();
			dmJombieD.ReleaseAllData();
		}

		public boolean isAllKill() {
			return (nCreateCount1 >= 1
					&& nCreateCount2 >= 1
					&& nCreateCount3 >= 1
					&& nCreateCount4 >= 1
					&& listJombieA.size() <= 0
					&& listJombieD.size() <= 0
			);
		}

		public synchronized void onSaveInstanceState(Bundle outState){
		}

		public synchronized void RestoreSavedInstanceState(Bundle inState){
		}
	}

	/**
	 * Wave made of two walker A and up to four walker D, each spawned once from its own timer
	 * slot. Its constructor reads layerThis, height and the sprite data, so those must be set
	 * before it is built.
	 */
	class CMonsterCreater_Stage2_6 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		
		/**
		 * Six spawn points. Each y is height minus an offset plus 68, so height - 380 + 68 is
		 * height - 312.
		 */
		public CMonsterCreater_Stage2_6() {
			ptPos = new CJunMath.Vector3[6];
			for (int i = 0; i < 6; i++) {
				ptPos[i] = new CJunMath.Vector3();
			}

		    ptPos[0].x = 615.0f;
		    ptPos[0].y = height - 380.0f + 68.0f;
		    ptPos[0].z = -500.0f;
		    ptPos[1].x = 180.0f;
		    ptPos[1].y = height - 380.0f + 68.0f;
		    ptPos[1].z = -500.0f;
		    ptPos[2].x = 240.0f;
		    ptPos[2].y = height - 315.0f + 68.0f;
		    ptPos[2].z = -550.0f;
		    ptPos[3].x = 670.0f;
		    ptPos[3].y = height - 315.0f + 68.0f;
		    ptPos[3].z = -550.0f;
		    ptPos[4].x = 488.0f;
		    ptPos[4].y = height - 290.0f + 68.0f;
		    ptPos[4].z = -552.0f;
		    ptPos[5].x = 384.0f;
		    ptPos[5].y = height - 259.0f + 68.0f;
		    ptPos[5].z = -552.0f;
			
			// The pools hold 4 A and 2 D. Cases 2 to 5 all ask for a D, so at most two D can be on
			// the list at once; a later D waits until an earlier one leaves the list.
			for (int i = 0; i < 4; i++) 
			{
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0.f, 0.f, 0.f));
			}
			
	    	for (int i = 0; i < 2; i++) 
	   		{	 
	        	dmJombieD.SetData(new CJombieD(JombieDSpriteData, 0.f, 0.f, 0.f));
	    	}
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;

			// Clears all eight slots first so no timer left over from the previous creater keeps
			// calling CreateMonster on this one.
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			// Only slots 0 to 5 are scheduled, staggered 0.05 s apart in two groups near 1 s and
			// 2.2 s.
			fCreateTimes[0] = 1.f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			fCreateTimes[1] = 1.f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1.05f);
			fCreateTimes[2] = 1.f;
			layerThis.schedule(UserInfo.strCreateNames[2], 1.1f);
			fCreateTimes[3] = 1.f;
			layerThis.schedule(UserInfo.strCreateNames[3], 1.15f);
			fCreateTimes[4] = 1.f;
			layerThis.schedule(UserInfo.strCreateNames[4], 2.2f);
			fCreateTimes[5] = 1.f;
			layerThis.schedule(UserInfo.strCreateNames[5], 2.25f);

			// Slots 6 and 7 are never scheduled in this wave.
			fCreateTimes[6] = 0.f;
			fCreateTimes[7] = 0.f;
		}

		CJunMath.Vector3[] ptPos;

		@Override
		public CMonsterCreater NextCreater()
		{
			// Stops this wave's timers and empties its pools before the next wave builds its own.
			Release();
			return new CMonsterCreater_Stage2_7();
		}
		
		@Override
		public void CreateMonster(int nNum) 
		{
			CJombieA jombi;
			CJombieD jombiD;
			switch (nNum) 
			{
			case 0:
				// The counter makes each slot spawn at most once. If the pool is full, the call
				// does nothing and the timer retries on its next tick.
				if (nCreateCount1 == 0) 
				{
					// A pooled object is taken only while the active list holds fewer than the
					// pool's size.
					if (listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						jombi.SetTarget(400.0f, height - 380.0f + 68.0f);
						listJombieA.add(jombi);
		        		++nCreateCount1;
		        	}
		        }
	            break;
				
			case 1:
				if (nCreateCount2 == 0) 
				{
					if (listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombi.SetTarget(400.0f, height - 380.0f + 68.0f);
						listJombieA.add(jombi);
						++nCreateCount2;
					}
		        }
		        break;
					
			case 2:
				if (nCreateCount3 == 0) 
				{
					if (listJombieD.size() < dmJombieD.GetSize())
					{
						jombiD = (CJombieD) dmJombieD.GetData();
						jombiD.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						jombiD.SetTarget(400.0f, height - 315.0f + 68.0f);
						listJombieD.add(jombiD);
						++nCreateCount3;
					}
		        }
		        break;
			
			case 3:
				if (nCreateCount4 == 0) 
				{
					if (listJombieD.size() < dmJombieD.GetSize())
					{
						jombiD = (CJombieD) dmJombieD.GetData();
						jombiD.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
						jombiD.SetTarget(400.0f, height - 315.0f + 68.0f);
						listJombieD.add(jombiD);
						++nCreateCount4;
					}
		        }
		        break;
	        
			case 4:
				if (nCreateCount5 == 0) 
				{
					if (listJombieD.size() < dmJombieD.GetSize())
					{
						jombiD = (CJombieD) dmJombieD.GetData();
						jombiD.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[1].z);
						jombiD.SetTarget(400.0f, height - 380.0f + 68.0f);
						jombiD.SetWeekPoint();
						listJombieD.add(jombiD);
						++nCreateCount5;
					}
		        }
		        break;
	        
			case 5:
				if (nCreateCount6 == 0) 
				{
					if (listJombieD.size() < dmJombieD.GetSize())
					{
						jombiD = (CJombieD) dmJombieD.GetData();
						jombiD.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombiD.SetTarget(400.0f, height - 380.0f + 68.0f);
						jombiD.SetWeekPoint();
						listJombieD.add(jombiD);
						++nCreateCount6;
					}
		        }
			}
		}

		@Override
		public void Release()
		{
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;

			listJombieA.clear();
			listJombieD.clear();
			dmJombieA.ReleaseAllData();
			dmJombieD.ReleaseAllData();
		}

		@Override
		public boolean isAllKill() 
		{
			// The wave counts as cleared only once every slot has spawned and both active lists
			// are empty. A slot that never gets a free pool object keeps this false.
			if (nCreateCount1 >= 1 && nCreateCount2 >= 1 &&
    	        nCreateCount3 >= 1 && nCreateCount4 >= 1 &&
    	        nCreateCount5 >= 1 && nCreateCount6 >= 1 &&
    	        (listJombieA.size() <= 0) &&
    	        (listJombieD.size() <= 0)) 
				{
		        return true;
		    }
		    return false;
		}
		
		/**
		 * Nothing is saved, so counters and lists are not carried across a save and restore.
		 */
		@Override
		public synchronized void onSaveInstanceState(Bundle outState)
		{

		}
		
		@Override
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			
		}
	}

	/**
	 * Wave made of four A and four D from eight timer slots, each spawning once.
	 */
	class CMonsterCreater_Stage2_7 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		int nCreateCount7 = 0;
		int nCreateCount8 = 0;

		public CMonsterCreater_Stage2_7() {
			ptPos = new CJunMath.Vector3[6];
			for (int i = 0; i < 6; i++) {
				ptPos[i] = new CJunMath.Vector3();
			}

			ptPos[0].x = 615.0f;
			ptPos[0].y = height - 380.0f + 68.0f;
			ptPos[0].z = -500.0f;
			ptPos[1].x = 180.0f;
			ptPos[1].y = height - 380.0f + 68.0f;
			ptPos[1].z = -500.0f;
			ptPos[2].x = 240.0f;
			ptPos[2].y = height - 315.0f + 68.0f;
			ptPos[2].z = -550.0f;
			ptPos[3].x = 670.0f;
			ptPos[3].y = height - 315.0f + 68.0f;
			ptPos[3].z = -550.0f;
			ptPos[4].x = 488.0f;
			ptPos[4].y = height - 290.0f + 68.0f;
			ptPos[4].z = -552.0f;
			ptPos[5].x = 384.0f;
			ptPos[5].y = height - 259.0f + 68.0f;
			ptPos[5].z = -552.0f;

			// Four of each kind, so each pool matches the four slots that draw from it.
			for (int i = 0; i < 4; i++) {
				dmJombieD.SetData(new CJombieD(JombieDSpriteData, 0.f, 0.f, 0.f));
			}

			for (int i = 0; i < 4; i++) {
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0.f, 0.f, 0.f));
			}

			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
			nCreateCount8 = 0;

			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			// Every slot ticks at 1.0 s. Only fCreateTimes differs per slot, rising by 0.1 from
			// 1.0 to 1.7.
			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			fCreateTimes[1] = 1.1f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);
			fCreateTimes[2] = 1.2f;
			layerThis.schedule(UserInfo.strCreateNames[2], 1.0f);
			fCreateTimes[3] = 1.3f;
			layerThis.schedule(UserInfo.strCreateNames[3], 1.0f);
			fCreateTimes[4] = 1.4f;
			layerThis.schedule(UserInfo.strCreateNames[4], 1.0f);
			fCreateTimes[5] = 1.5f;
			layerThis.schedule(UserInfo.strCreateNames[5], 1.0f);
			fCreateTimes[6] = 1.6f;
			layerThis.schedule(UserInfo.strCreateNames[6], 1.0f);
			fCreateTimes[7] = 1.7f;
			layerThis.schedule(UserInfo.strCreateNames[7], 1.0f);
		}

		CJunMath.Vector3[] ptPos;

		@Override
		public CMonsterCreater NextCreater()
		{
			Release();
			// Needs at least three persons in listPerson, otherwise get(2) throws
			// IndexOutOfBoundsException.
			listPerson.get(2).SetHelp(0.5f);
			// Extra person placed at x 384, y height - 166, z -600 before the boss wave.
			CPerson person = new CPerson(PersonManSpriteData, 384.0f, height - 166.0f, -600.0f, 0, 1);
			person.SetFlip();
			person.SetHelp(1.f);
			listPerson.add(person);
			// Runs after Release so the wave's own lists and pools are already empty.
			ReleaseAllEnemyData();
			// The boss sprite is loaded once and reused if an earlier pass already set it.
			if (BossCSpriteData == null)
			{
				BossCSpriteData = UserInfo.getCachedSprite("sprite/1327_zombie_boss_c.bspr");
			}
			return new CMonsterCreater_Stage2_8();
		}

		@Override
		public void CreateMonster(int nNum)
		{
			CJombieA jombi;
			CJombieD jombiD;
			switch (nNum) 
			{
			case 0:
				if (nCreateCount1 == 0) 
				{
					if (listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						jombi.SetTarget(400.0f, height - 380.0f + 68.0f);
						listJombieA.add(jombi);
						nCreateCount1++;
					}
				}
				break;
			
			case 1:
				if (nCreateCount2 == 0) 
				{
					if (listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombi.SetTarget(400.0f, height - 380.0f + 68.0f);
						listJombieA.add(jombi);
						nCreateCount2++;
					}
				}
				break;
					
			case 2:
				if (nCreateCount3 == 0) 
				{
					if (listJombieD.size() < dmJombieD.GetSize())
					{
						jombiD = (CJombieD) dmJombieD.GetData();
						jombiD.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						jombiD.SetTarget(400.0f, height - 315.0f + 68.0f);
						listJombieD.add(jombiD);
						nCreateCount3++;
					}
				}
				break;
			
			case 3:
				if (nCreateCount4 == 0) 
				{
					if (listJombieD.size() < dmJombieD.GetSize())
					{
						jombiD = (CJombieD) dmJombieD.GetData();
						jombiD.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
						jombiD.SetTarget(400.0f, height - 315.0f + 68.0f);
						listJombieD.add(jombiD);
						nCreateCount4++;
					}
				}
				break;
	        
			case 4:
				if (nCreateCount5 == 0) 
				{
					if (listJombieD.size() < dmJombieD.GetSize())
					{
						jombiD = (CJombieD) dmJombieD.GetData();
						jombiD.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						jombiD.SetTarget(400.0f, height - 380.0f + 68.0f);
						listJombieD.add(jombiD);
						nCreateCount5++;
					}
				}
				break;
	        
			case 5:
				if (nCreateCount6 == 0) 
				{
					if (listJombieD.size() < dmJombieD.GetSize())
					{
						jombiD = (CJombieD) dmJombieD.GetData();
						jombiD.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombiD.SetTarget(400.0f, height - 380.0f + 68.0f);
						listJombieD.add(jombiD);
						nCreateCount6++;
					}
				}
				break;
				
			case 6:
				if (nCreateCount7 == 0) 
				{
					if (listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						jombi.SetTarget(400.0f, height - 315.0f + 68.0f);
						listJombieA.add(jombi);

						nCreateCount7++;
					}
				}
				break;
	
			case 7:
				if (nCreateCount8 == 0) 
				{
					if (listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
						jombi.SetTarget(400.0f, height - 315.0f + 68.0f);
						listJombieA.add(jombi);
						nCreateCount8++;
					}
				}
			}
		}

		@Override
		public void Release()
		{
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
			nCreateCount8 = 0;
			// Each list is cleared before its pool is released so no active entry still points at
			// released data.
			listJombieD.clear();
			dmJombieD.ReleaseAllData();
			listJombieA.clear();
			dmJombieA.ReleaseAllData();
		}

		@Override
		public boolean isAllKill() 
		{
			// Same rule as the previous wave, over all eight slots.
			if (nCreateCount1 >= 1 && nCreateCount2 >= 1 &&
	    	       nCreateCount3 >= 1 && nCreateCount4 >= 1 &&
	    	       nCreateCount5 >= 1 && nCreateCount6 >= 1 &&
	    	       nCreateCount7 >= 1 && nCreateCount8 >= 1 &&
				(listJombieD.size() <= 0) &&
				(listJombieA.size() <= 0)) 
			{
		        return true;
		    }
		    return false;
		}
		
		@Override
		public synchronized void onSaveInstanceState(Bundle outState)
		{

		}
		
		@Override
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			
		}
	}
	
	/**
	 * Stage 2-8
	 */
	class CMonsterCreater_Stage2_8 extends CMonsterCreater
	{
		int nCreateCount1	= 0;
		int nCreateCount2	= 0;
		
		CJunMath.Vector3[]	ptPos;
		
		public CMonsterCreater_Stage2_8()
		{
			ptPos = new CJunMath.Vector3[6];
			int i;
			for( i=0; i<6; i++ ) ptPos[i] = new CJunMath.Vector3();
			
			ptPos[0].x = 615.0f;
			// y is offset from height. For example, height - 380 + 68 = height - 312.
			ptPos[0].y = height - 380.0f + 68.0f;
			ptPos[0].z = -500.0f;
			
			ptPos[1].x = 180.0f;
			ptPos[1].y = height - 380.0f + 68.0f;
			ptPos[1].z = -500.0f;
			
			ptPos[2].x = 240.0f;
			ptPos[2].y = height - 315.0f + 68.0f;
			ptPos[2].z = -550.0f;
			
			ptPos[3].x = 670.0f;
			ptPos[3].y = height - 315.0f + 68.0f;
			ptPos[3].z = -550.0f;
			
			ptPos[4].x = 488.0f;
			ptPos[4].y = height - 290.0f + 68.0f;
			ptPos[4].z = -552.0f;
			
			ptPos[5].x = 384.0f;
			ptPos[5].y = height - 259.0f + 68.0f;
			ptPos[5].z = -552.0f;			
			
			// All eight named timers are stopped before this stage schedules its own. Otherwise a
			// timer left running by the previous creater would keep calling CreateMonster with
			// codes this stage does not expect.
			layerThis.unschedule( UserInfo.strCreateNames[0] );
			layerThis.unschedule( UserInfo.strCreateNames[1] );
			layerThis.unschedule( UserInfo.strCreateNames[2] );
			layerThis.unschedule( UserInfo.strCreateNames[3] );
			layerThis.unschedule( UserInfo.strCreateNames[4] );
			layerThis.unschedule( UserInfo.strCreateNames[5] );
			layerThis.unschedule( UserInfo.strCreateNames[6] );
			layerThis.unschedule( UserInfo.strCreateNames[7] );
			
			nCreateCount1	= 0;
			nCreateCount2	= 0;
			
			dmJombieE_Boss22.SetData( new CJombieE_Boss22( BossCSpriteData, 0.0f,0.0f,0.0f ) );

			fCreateTimes[0] = 99.0f;
			fCreateTimes[1] = 99.0f;
			
			layerThis.schedule( UserInfo.strCreateNames[0], 1.0f );
			layerThis.schedule( UserInfo.strCreateNames[1], 9.8f );
			
		}
		
		public CMonsterCreater NextCreater()
		{			
			Release();
			ReleaseAllEnemyData();
	
			
			// The state of entry 1 is set to 2 only once. Entry 2 moves from 0 to 1 only while it
			// is still 0, so a higher state is never lowered.
			if( UserInfo.MissionStageInfo[1].nState != UserInfo.CStageInfo.StageState_Cleared ){
				UserInfo.MissionStageInfo[1].nState = UserInfo.CStageInfo.StageState_Cleared;
				if( UserInfo.MissionStageInfo[2].nState == UserInfo.CStageInfo.StageState_Locked )
					UserInfo.MissionStageInfo[2].nState = UserInfo.CStageInfo.StageState_UnLocked;
			}
			
			
			// Null means no creater follows this stage.
			return null;
		}
		
		public void CreateMonster(int code)
		{
			switch( code ){
			case 0:
				// The pool bounds the live count: an enemy is taken only while the list holds
				// fewer than the pool provides.
				if( nCreateCount1 == 0 && listJombieE_Boss22.size() < dmJombieE_Boss22.GetSize() ){
					
					CJombieE_Boss22 jombi = (CJombieE_Boss22)dmJombieE_Boss22.GetData();
					// This is the same spot as ptPos[4]. For example, y = height - 290 + 68 =
					// height - 222.
					jombi.SetPosition( 488.0f    , height - 290.0f + 68.0f, -552.0f );
					// (int)(Math.random()*5) gives 0 to 4, so one of five weak points is picked.
					jombi.SetWeekPoint( (int)(Math.random()*5) );
					jombi.SetTargetPos( 527.0f, height-107.0f );
					listJombieE_Boss22.add( jombi );					
					nCreateCount1++;
				}
				
				break;
			// Codes 1 to 7 do nothing in this stage, so a stray timer call has no effect.
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				break;
			case 6:
				break;
			case 7:
				break;
			}			
		}
		public void Release()
		{
			nCreateCount1 = 0;

			listJombieE.clear();
			dmJombieE.ReleaseAllData();
			
			layerThis.unschedule( UserInfo.strCreateNames[0] );
			layerThis.unschedule( UserInfo.strCreateNames[1] );
			layerThis.unschedule( UserInfo.strCreateNames[2] );
			layerThis.unschedule( UserInfo.strCreateNames[3] );
			layerThis.unschedule( UserInfo.strCreateNames[4] );
			layerThis.unschedule( UserInfo.strCreateNames[5] );
			layerThis.unschedule( UserInfo.strCreateNames[6] );
			layerThis.unschedule( UserInfo.strCreateNames[7] );
			
		}//Release
		public boolean isAllKill( )
		{
			// The spawn count must be at least 1, or the empty list before the first spawn would
			// end the stage at once.
			if( nCreateCount1 >= 1 && listJombieE_Boss22.size() <= 0 )
				return true;
			else
				return false;
		}			
		
		
		@Override
		public synchronized void onSaveInstanceState( Bundle outState )
		{
			
		}
		
		@Override
		public synchronized void RestoreSavedInstanceState( Bundle inState )
		{			
		}
		

	}//class



	/**
	 * Stage 3-1
	 */
	class CMonsterCreater_Stage3_1 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		
		
		CJunMath.Vector3[]	ptPos;
		
		public CMonsterCreater_Stage3_1()
		{
			ptPos = new CJunMath.Vector3[7];
			int i;
			for( i=0; i<7; i++ ) ptPos[i] = new CJunMath.Vector3();
			
			ptPos[0].x = 156.0f;
			ptPos[0].y = height - 356;
			ptPos[0].z = -500.0f;
			
			ptPos[1].x = 147.0f;
			ptPos[1].y = height - 265;
			ptPos[1].z = -550.0f;
			
			ptPos[2].x = 141.0f;
			ptPos[2].y = height - 228;
			ptPos[2].z = -600.0f;
			
			ptPos[3].x = 810.0f;
			ptPos[3].y = height - 148;
			ptPos[3].z = -500.0f;
			
			ptPos[4].x = 224.0f;
			ptPos[4].y = height - 160;
			ptPos[4].z = -700.0f;
			
			ptPos[5].x = 413.0f;
			ptPos[5].y = height - 24;
			ptPos[5].z = -550.0f;
			
			ptPos[6].x = 337.0f;
			ptPos[6].y = height - 6;
			ptPos[6].z = -600.0f;
			
			// One pooled enemy matches the nCreateCount1 < 1 cap in CreateMonster.
			for( i=0; i<1; i++ )
				dmJombieE.SetData( new CJombieE( JombieESpriteData, 0.0f,0.0f,0.0f ) );

			
			layerThis.unschedule( UserInfo.strCreateNames[0] );
			layerThis.unschedule( UserInfo.strCreateNames[1] );
			layerThis.unschedule( UserInfo.strCreateNames[2] );
			layerThis.unschedule( UserInfo.strCreateNames[3] );
			layerThis.unschedule( UserInfo.strCreateNames[4] );
			layerThis.unschedule( UserInfo.strCreateNames[5] );
			layerThis.unschedule( UserInfo.strCreateNames[6] );
			layerThis.unschedule( UserInfo.strCreateNames[7] );
			
			fCreateTimes[0] = 2.0f;
			
			layerThis.schedule( UserInfo.strCreateNames[0], 1.0f );

			fCreateTimes[1] = 0.f;
			fCreateTimes[2] = 0.f;
			fCreateTimes[3] = 0.f;
			fCreateTimes[4] = 0.f;
			fCreateTimes[5] = 0.f;
			fCreateTimes[6] = 0.f;
			fCreateTimes[7] = 0.f;

			
		}//public CMonsterCreater_Stage3_1()
		public CMonsterCreater NextCreater()
		{
			// Release runs first so this stage's timers stop before the next creater's constructor
			// schedules its own.
			Release();			
			
			// add person

			listPerson.add( new CPerson( PersonManSpriteData, 14.0f    , height - 148.0f, -500.0f,1,1 ) );
			listPerson.get( listPerson.size()-1 ).SetHelp( 0.0f );
			
			
			return new CMonsterCreater_Stage3_2();
		}
		public void Release()
		{
			layerThis.unschedule( UserInfo.strCreateNames[0] );
			layerThis.unschedule( UserInfo.strCreateNames[1] );
			layerThis.unschedule( UserInfo.strCreateNames[2] );
			layerThis.unschedule( UserInfo.strCreateNames[3] );
			layerThis.unschedule( UserInfo.strCreateNames[4] );
			layerThis.unschedule( UserInfo.strCreateNames[5] );
			layerThis.unschedule( UserInfo.strCreateNames[6] );
			layerThis.unschedule( UserInfo.strCreateNames[7] );
			nCreateCount1 = 0;
			// The list is cleared before the pool is released, so no entry in the list refers to
			// pooled data after Release.
			listJombieE.clear();
			dmJombieE.ReleaseAllData();
		}//Release
		public boolean isAllKill( )
		{
			if( nCreateCount1 >= 1 && listJombieE.size() <= 0 ) 
				return true;
			else
				return false;
		}
		
		public void CreateMonster(int code)
		{
			switch( code ){
			case 0:

				if( nCreateCount1 < 1 && listJombieE.size() < dmJombieE.GetSize() ){
					
					CJombieE jombi = (CJombieE)dmJombieE.GetData();
					jombi.SetPosition( ptPos[4].x    , ptPos[4].y, ptPos[4].z );
					// The x target is 181 to 280: (int)(random*100) gives 0 to 99, and 231 - 50 +
					// that is 181 to 280.
					jombi.SetTargetPos( 231.0f + (int)(Math.random()*100.0f) - 50.0f, height-24.0f );
					jombi.SetWeekPoint( (int)(Math.random()*5) );
					listJombieE.add( jombi );					
					nCreateCount1++;
				}				
				
				break;
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				break;
			case 6:
				break;
			case 7:
				break;
			}			
		}

	};
	

	/**
	 * Stage 3-2
	 */
	class CMonsterCreater_Stage3_2 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		
		
		CJunMath.Vector3[]	ptPos;
		
		public CMonsterCreater_Stage3_2()
		{
			ptPos = new CJunMath.Vector3[7];
			int i;
			for( i=0; i<7; i++ ) ptPos[i] = new CJunMath.Vector3();
			
			ptPos[0].x = 156.0f;
			ptPos[0].y = height - 356;
			ptPos[0].z = -500.0f;
			
			ptPos[1].x = 147.0f;
			ptPos[1].y = height - 265;
			ptPos[1].z = -550.0f;
			
			ptPos[2].x = 141.0f;
			ptPos[2].y = height - 228;
			ptPos[2].z = -600.0f;
			
			ptPos[3].x = 810.0f;
			ptPos[3].y = height - 148;
			ptPos[3].z = -500.0f;
			
			ptPos[4].x = 224.0f;
			ptPos[4].y = height - 160;
			ptPos[4].z = -700.0f;
			
			ptPos[5].x = 413.0f;
			ptPos[5].y = height - 24;
			ptPos[5].z = -550.0f;
			
			ptPos[6].x = 337.0f;
			ptPos[6].y = height - 6;
			ptPos[6].z = -600.0f;
			
			for( i=0; i<1; i++ )
				dmJombieG.SetData( new CJombieG( JombieGSpriteData, 0.0f,0.0f,0.0f ) );

			
			layerThis.unschedule( UserInfo.strCreateNames[0] );
			layerThis.unschedule( UserInfo.strCreateNames[1] );
			layerThis.unschedule( UserInfo.strCreateNames[2] );
			layerThis.unschedule( UserInfo.strCreateNames[3] );
			layerThis.unschedule( UserInfo.strCreateNames[4] );
			layerThis.unschedule( UserInfo.strCreateNames[5] );
			layerThis.unschedule( UserInfo.strCreateNames[6] );
			layerThis.unschedule( UserInfo.strCreateNames[7] );
			
			fCreateTimes[0] = 3.0f;
			
			layerThis.schedule( UserInfo.strCreateNames[0], 1.0f );

			fCreateTimes[1] = 0.f;
			fCreateTimes[2] = 0.f;
			fCreateTimes[3] = 0.f;
			fCreateTimes[4] = 0.f;
			fCreateTimes[5] = 0.f;
			fCreateTimes[6] = 0.f;
			fCreateTimes[7] = 0.f;

			
		}//public CMonsterCreater_Stage3_2()
		public CMonsterCreater NextCreater()
		{
			Release();			
			
			// add person

			listPerson.add( new CPerson( PersonSpriteData, 413.0f    , height - 224.0f, -600.0f,1,0 ) );
			listPerson.get( listPerson.size()-1 ).SetHelp( 0.5f );
			
			listPerson.add( new CPerson( PersonManSpriteData, 337.0f    , height - 206.0f, -650.0f,1,1 ) );
			listPerson.get( listPerson.size()-1 ).SetHelp( 1.5f );


			listPerson.add( new CPerson( PersonSpriteData, 526.0f    , height - 274.0f, -550.0f,1,0 ) );
			listPerson.get( listPerson.size()-1 ).SetHelp( 2.0f );
			
			return new CMonsterCreater_Stage3_3();
		}
		
		public void Release()
		{
			layerThis.unschedule( UserInfo.strCreateNames[0] );
			layerThis.unschedule( UserInfo.strCreateNames[1] );
			layerThis.unschedule( UserInfo.strCreateNames[2] );
			layerThis.unschedule( UserInfo.strCreateNames[3] );
			layerThis.unschedule( UserInfo.strCreateNames[4] );
			layerThis.unschedule( UserInfo.strCreateNames[5] );
			layerThis.unschedule( UserInfo.strCreateNames[6] );
			layerThis.unschedule( UserInfo.strCreateNames[7] );
			nCreateCount1 = 0;
			listJombieG.clear();
			dmJombieG.ReleaseAllData();
		}//Release
		public boolean isAllKill( )
		{
			if( nCreateCount1 >= 1 && listJombieG.size() <= 0 ) 
				return true;
			else
				return false;
		}
		
		public void CreateMonster(int code)
		{
			switch( code ){
			case 0:

				if( nCreateCount1 < 1 && listJombieG.size() < dmJombieG.GetSize() ){
					
					CJombieG jombi = (CJombieG)dmJombieG.GetData();
					// The spawn point is jittered by -10 to +9 on x and y, so x ranges from 800 to
					// 809 around ptPos[3].x = 810.
					jombi.SetPosition( ptPos[3].x + (int)(Math.random()*20) - 10.0f, ptPos[3].y + (int)(Math.random()*20) - 10.0f, ptPos[3].z );
					// This target is the person Stage 3-1 adds in NextCreater at (14, height -
					// 148). That person must exist before this creater runs.
					jombi.SetTarget( 14.0f, height-148.0f );
					listJombieG.add( jombi );					
					nCreateCount1++;
				}				
				
				break;
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				break;
			case 6:
				break;
			case 7:
				break;
			}			
		}

	};

	
	/**
	 * Stage 3-3
	 */
	class CMonsterCreater_Stage3_3 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		
		
		CJunMath.Vector3[]	ptPos;
		
		public CMonsterCreater_Stage3_3()
		{
			ptPos = new CJunMath.Vector3[7];
			int i;
			for( i=0; i<7; i++ ) ptPos[i] = new CJunMath.Vector3();
			
			ptPos[0].x = 156.0f;
			ptPos[0].y = height - 356;
			ptPos[0].z = -500.0f;
			
			ptPos[1].x = 147.0f;
			ptPos[1].y = height - 265;
			ptPos[1].z = -550.0f;
			
			ptPos[2].x = 141.0f;
			ptPos[2].y = height - 228;
			ptPos[2].z = -600.0f;
			
			ptPos[3].x = 810.0f;
			ptPos[3].y = height - 148;
			ptPos[3].z = -500.0f;
			
			ptPos[4].x = 224.0f;
			ptPos[4].y = height - 160;
			ptPos[4].z = -700.0f;
			
			ptPos[5].x = 413.0f;
			ptPos[5].y = height - 24;
			ptPos[5].z = -550.0f;
			
			ptPos[6].x = 337.0f;
			ptPos[6].y = height - 6;
			ptPos[6].z = -600.0f;
			
			// Three pooled enemies give one for each of codes 0, 1 and 2, so every slot can spawn
			// even while the others are alive.
			for( i=0; i<3; i++ )
				dmJombieB.SetData( new CJombieB( JombieBSpriteData, 0.0f,0.0f,0.0f ) );

			
			
			layerThis.unschedule( UserInfo.strCreateNames[0] );
			layerThis.unschedule( UserInfo.strCreateNames[1] );
			layerThis.unschedule( UserInfo.strCreateNames[2] );
			layerThis.unschedule( UserInfo.strCreateNames[3] );
			layerThis.unschedule( UserInfo.strCreateNames[4] );
			layerThis.unschedule( UserInfo.strCreateNames[5] );
			layerThis.unschedule( UserInfo.strCreateNames[6] );
			layerThis.unschedule( UserInfo.strCreateNames[7] );
			
			fCreateTimes[0] = 1.0f;
			// Each fCreateTimes entry is set together with the timer of the same index, 0 to 2
			// here.
			layerThis.schedule( UserInfo.strCreateNames[0], 1.0f );
			fCreateTimes[1] = 1.1f;
			layerThis.schedule( UserInfo.strCreateNames[1], 1.0f );
			fCreateTimes[2] = 1.2f;
			layerThis.schedule( UserInfo.strCreateNames[2], 1.0f );			

			
		}//public CMonsterCreater_Stage3_3()
		public CMonsterCreater NextCreater()
		{
			Release();			
			return new CMonsterCreater_Stage3_4();
		}
		
		public void Release()
		{
			layerThis.unschedule( UserInfo.strCreateNames[0] );
			layerThis.unschedule( UserInfo.strCreateNames[1] );
			layerThis.unschedule( UserInfo.strCreateNames[2] );
			layerThis.unschedule( UserInfo.strCreateNames[3] );
			layerThis.unschedule( UserInfo.strCreateNames[4] );
			layerThis.unschedule( UserInfo.strCreateNames[5] );
			layerThis.unschedule( UserInfo.strCreateNames[6] );
			layerThis.unschedule( UserInfo.strCreateNames[7] );
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			listJombieB.clear();
			dmJombieB.ReleaseAllData();
		}//Release
		public boolean isAllKill( )
		{
			// This is false until all three slots have spawned once, so an empty list at stage
			// start does not count as every enemy killed.
			if( nCreateCount1 >= 1 && nCreateCount2 >= 1 && nCreateCount3 >= 1 && listJombieB.size() <= 0 ) 
				return true;
			else
				return false;
		}
		
		public void CreateMonster(int code)
		{
			switch( code ){
			case 0:

				// Each code spawns at most once per creater, because its own counter guards it.
				// Release resets all three counters.
				if( nCreateCount1 == 0 && listJombieB.size() < dmJombieB.GetSize() ){
					
					CJombieB jombi = (CJombieB)dmJombieB.GetData();
					jombi.SetPosition( ptPos[0].x    , ptPos[0].y, ptPos[0].z );
					// The three targets match the persons Stage 3-2 adds in NextCreater: slot 0
					// goes to (526, height - 274), slot 1 to (413, height - 224) and slot 2 to
					// (337, height - 206).
					jombi.SetTarget( 526.0f, height-274.0f );
					listJombieB.add( jombi );					
					nCreateCount1++;
				}				
				
				break;
			case 1:
				
				if( nCreateCount2 == 0 && listJombieB.size() < dmJombieB.GetSize() ){
					
					CJombieB jombi = (CJombieB)dmJombieB.GetData();
					jombi.SetPosition( ptPos[1].x    , ptPos[1].y, ptPos[1].z );
					jombi.SetTarget( 413.0f, height-224.0f );
					listJombieB.add( jombi );					
					nCreateCount2++;
				}	
				
				break;
			case 2:

				if( nCreateCount3 == 0 && listJombieB.size() < dmJombieB.GetSize() ){
					
					CJombieB jombi = (CJombieB)dmJombieB.GetData();
					jombi.SetPosition( ptPos[2].x    , ptPos[2].y, ptPos[2].z );
					jombi.SetTarget( 337.0f, height-206.0f );
					listJombieB.add( jombi );					
					nCreateCount3++;
				}
			
				
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				break;
			case 6:
				break;
			case 7:
				break;
			}			
		}
	};
	/**
	 * Wave with two slots: slot 0 spawns one E and slot 1 spawns one G, each at most once.
	 */
	class CMonsterCreater_Stage3_4 extends CMonsterCreater
	{
		int 				nCreateCount1	= 0;
		int 				nCreateCount2	= 0;
		CJunMath.Vector3   	ptPos[]			= new CJunMath.Vector3[7];
		/**
		 * Reads height, the sprite data fields and layerThis, so all of them must be ready before
		 * construction.
		 */
		public CMonsterCreater_Stage3_4()
		{
			super();
			for( int i = 0; i < 7; i++ ) ptPos[i] = new CJunMath.Vector3();
			ptPos[0].x = 156;
			ptPos[0].y = height-356;
			ptPos[0].z = -500;
			ptPos[1].x = 147;
			ptPos[1].y = height-265;
			ptPos[1].z = -550;			
			ptPos[2].x = 141;
			ptPos[2].y = height-228;
			ptPos[2].z = -600;
			ptPos[3].x = 810;
			ptPos[3].y = height-148;
			ptPos[3].z = -500;			
			ptPos[4].x = 224;
			ptPos[4].y = height-160;
			ptPos[4].z = -700;
			ptPos[5].x = 413;
			ptPos[5].y = height-24;
			ptPos[5].z = -550;
			ptPos[6].x = 337;
			ptPos[6].y = height-6;
			ptPos[6].z = -600;
			// All Monster Allocate
			for( int i = 0; i < 1; i++ )
				dmJombieE.SetData( new CJombieE( JombieESpriteData, 0, 0, 0 ) );
			for( int i = 0; i < 1; i++ )
				dmJombieG.SetData( new CJombieG( JombieGSpriteData, 0, 0, 0 ) );
			
			// All Creater Initializing		
			{
				// Clears all eight timer names first, so a timer left by the previous creater
				// cannot call into this one.
				layerThis.unschedule( UserInfo.strCreateNames[0] );
				layerThis.unschedule( UserInfo.strCreateNames[1] );
				layerThis.unschedule( UserInfo.strCreateNames[2] );
				layerThis.unschedule( UserInfo.strCreateNames[3] );
				layerThis.unschedule( UserInfo.strCreateNames[4] );
				layerThis.unschedule( UserInfo.strCreateNames[5] );
				layerThis.unschedule( UserInfo.strCreateNames[6] );
				layerThis.unschedule( UserInfo.strCreateNames[7] );
			}
			fCreateTimes[0] = 1;
			// Only the slots this wave uses are scheduled again; the other names stay off.
			layerThis.schedule( UserInfo.strCreateNames[0], 1 );	// 1 sec.
			fCreateTimes[1] = 1;
			layerThis.schedule( UserInfo.strCreateNames[1], 1 );	// 1 sec.
		}
		@Override
		public CMonsterCreater NextCreater()
		{
			// Release runs before the next constructor, so the shared lists are cleared and the
			// pools released before the new wave allocates into the same pools.
			Release();
			return new CMonsterCreater_Stage3_5();
		}
		/**
		 * Resets the spawn counters, so isAllKill reports false again after a release.
		 */
		@Override
		public void Release()
		{
			layerThis.unschedule( UserInfo.strCreateNames[0] );
			layerThis.unschedule( UserInfo.strCreateNames[1] );
			layerThis.unschedule( UserInfo.strCreateNames[2] );
			layerThis.unschedule( UserInfo.strCreateNames[3] );
			layerThis.unschedule( UserInfo.strCreateNames[4] );
			layerThis.unschedule( UserInfo.strCreateNames[5] );
			layerThis.unschedule( UserInfo.strCreateNames[6] );
			layerThis.unschedule( UserInfo.strCreateNames[7] );
	
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			// List destroy.
			listJombieE.clear();
			dmJombieE.ReleaseAllData();	
			listJombieG.clear();
			dmJombieG.ReleaseAllData();
		}
		@Override
		public boolean isAllKill()
		{
			// The wave counts as cleared only after every slot has spawned once and both lists are
			// empty. A slot that never manages to spawn keeps this false.
			return nCreateCount1 >= 1 && nCreateCount2 >= 1 && listJombieE.size() <= 0 && listJombieG.size() <= 0;
		}
		@Override
		public void CreateMonster( int nNum )
		{
			switch( nNum )
			{
			case 0:
			{
				// The counter only rises after a successful spawn. If the pool is full, the slot
				// spawns nothing now and tries again on a later call.
				if( nCreateCount1 == 0 )
				{
					if( listJombieE.size() < dmJombieE.GetSize() )
					{
						// The pool holds only CJombieE, so the cast matches what was allocated
						// into it.
						CJombieE jombi = (CJombieE)dmJombieE.GetData();
						jombi.SetPosition( ptPos[4].x, ptPos[4].y, ptPos[4].z );
						jombi.SetTargetPos( 231, height-24 );
						// Gives a weak point index from 0 to 4.
						jombi.SetWeekPoint( (int)(Math.random()*5) );
						listJombieE.add( jombi );
						nCreateCount1++;
					}
				}
			}
			break;
			case 1:
			{
				if( nCreateCount2 == 0 )
				{
					if( listJombieG.size() < dmJombieG.GetSize() )
					{
						CJombieG jombi = (CJombieG)dmJombieG.GetData();
						// Adds a vertical jitter from -10 to +9: (int)(random*20) is 0..19, minus
						// 10.
						jombi.SetPosition( ptPos[3].x, ptPos[3].y+(int)(Math.random()*20)-10, ptPos[3].z );
						jombi.SetTarget( 14, height-148 );
						listJombieG.add( jombi );
						nCreateCount2++;
					}
				}
			}
			break;
			default:
				break;
			}
		}
	}
	/**
	 * Wave with four slots. Slots 0 to 2 each spawn one C from the same three-entry pool at their
	 * own position, and slot 3 spawns one E.
	 */
	class CMonsterCreater_Stage3_5 extends CMonsterCreater
	{
		int 			nCreateCount1	= 0;
		int 			nCreateCount2	= 0;
		int 			nCreateCount3	= 0;
		int 			nCreateCount4	= 0;
		CJunMath.Vector3   	ptPos[]			= new CJunMath.Vector3[7];
		public CMonsterCreater_Stage3_5()
		{
			super();
			for( int i = 0; i < 7; i++ ) ptPos[i] = new CJunMath.Vector3();
			ptPos[0].x = 156;
			ptPos[0].y = height-356;
			ptPos[0].z = -500;
			ptPos[1].x = 147;
			ptPos[1].y = height-265;
			ptPos[1].z = -550;			
			ptPos[2].x = 141;
			ptPos[2].y = height-228;
			ptPos[2].z = -600;
			ptPos[3].x = 810;
			ptPos[3].y = height-148;
			ptPos[3].z = -500;			
			ptPos[4].x = 224;
			ptPos[4].y = height-160;
			ptPos[4].z = -700;
			ptPos[5].x = 413;
			ptPos[5].y = height-24;
			ptPos[5].z = -550;
			ptPos[6].x = 337;
			ptPos[6].y = height-6;
			ptPos[6].z = -600;
			
			// All Monster Allocate
			for( int i = 0; i < 3; i++ )
				dmJombieC.SetData( new CJombieC( JombieCSpriteData, 0, 0, 0 ) );
			for( int i = 0; i < 1; i++ )
				dmJombieE.SetData( new CJombieE( JombieESpriteData, 0, 0, 0 ) );
			
			// All Creater Initializing
			{
				layerThis.unschedule( UserInfo.strCreateNames[0] );
				layerThis.unschedule( UserInfo.strCreateNames[1] );
				layerThis.unschedule( UserInfo.strCreateNames[2] );
				layerThis.unschedule( UserInfo.strCreateNames[3] );
				layerThis.unschedule( UserInfo.strCreateNames[4] );
				layerThis.unschedule( UserInfo.strCreateNames[5] );
				layerThis.unschedule( UserInfo.strCreateNames[6] );
				layerThis.unschedule( UserInfo.strCreateNames[7] );
			}
			fCreateTimes[0] = 1;
			layerThis.schedule( UserInfo.strCreateNames[0], 1 );	// 1 sec.
			// fCreateTimes is set per slot, but every timer here is scheduled with a 1 second
			// interval.
			fCreateTimes[1] = 1.1f;
			layerThis.schedule( UserInfo.strCreateNames[1], 1 );	// 1 sec.
			fCreateTimes[2] = 1.2f;
			layerThis.schedule( UserInfo.strCreateNames[2], 1 );	// 1 sec.
			fCreateTimes[3] = 2;
			layerThis.schedule( UserInfo.strCreateNames[3], 1 );	// 1 sec.
		}
		@Override
		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage3_6();
		}
		@Override
		public void Release()
		{
			layerThis.unschedule( UserInfo.strCreateNames[0] );
			layerThis.unschedule( UserInfo.strCreateNames[1] );
			layerThis.unschedule( UserInfo.strCreateNames[2] );
			layerThis.unschedule( UserInfo.strCreateNames[3] );
			layerThis.unschedule( UserInfo.strCreateNames[4] );
			layerThis.unschedule( UserInfo.strCreateNames[5] );
			layerThis.unschedule( UserInfo.strCreateNames[6] );
			layerThis.unschedule( UserInfo.strCreateNames[7] );
	
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			// List destroy.
			listJombieC.clear();
			dmJombieC.ReleaseAllData();	
			listJombieE.clear();
			dmJombieE.ReleaseAllData();
		}
		@Override
		public boolean isAllKill()
		{
			return nCreateCount1 >= 1 && nCreateCount2 >= 1 &&
				   nCreateCount3 >= 1 && nCreateCount4 >= 1 &&
				   listJombieC.size() <= 0 && listJombieE.size() <= 0;
		}
		@Override
		public void CreateMonster( int nNum )
		{
			switch( nNum )
			{
			case 0:
			{
				if( nCreateCount1 == 0 )
				{
					// The three C slots share one pool of three, so each spawn uses up one of the
					// three places.
					if( listJombieC.size() < dmJombieC.GetSize() )
					{
						CJombieC jombi = (CJombieC)dmJombieC.GetData();
						jombi.SetPosition( ptPos[0].x, ptPos[0].y, ptPos[0].z );
						jombi.SetTarget( 526, height-274 );
						listJombieC.add( jombi );
						nCreateCount1++;
					}
				}
			}
			break;
			case 1:
			{
				if( nCreateCount2 == 0 )
				{
					if( listJombieC.size() < dmJombieC.GetSize() )
					{
						CJombieC jombi = (CJombieC)dmJombieC.GetData();
						jombi.SetPosition( ptPos[1].x, ptPos[1].y, ptPos[1].z );
						jombi.SetTarget( 413, height-224 );
						listJombieC.add( jombi );
						nCreateCount2++;
					}
				}
			}
			break;
			case 2:
			{
				if( nCreateCount3 == 0 )
				{
					if( listJombieC.size() < dmJombieC.GetSize() )
					{
						CJombieC jombi = (CJombieC)dmJombieC.GetData();
						jombi.SetPosition( ptPos[2].x, ptPos[2].y, ptPos[2].z );
						jombi.SetTarget( 337, height-206 );
						listJombieC.add( jombi );
						nCreateCount3++;
					}
				}
			}
			break;
			case 3:
			{
				if( nCreateCount4 == 0 )
				{
					if( listJombieE.size() < dmJombieE.GetSize() )
					{
						CJombieE jombi = (CJombieE)dmJombieE.GetData();
						jombi.SetPosition( ptPos[4].x, ptPos[4].y, ptPos[4].z );
						jombi.SetTargetPos( 231, height-24 );
						jombi.SetWeekPoint( (int)(Math.random()*5) );
						listJombieE.add( jombi );
						nCreateCount4++;
					}
				}
			}
			break;
			default:
				break;
			}
		}
	}
	/**
	 * Wave with five slots. Slots 0 to 2 spawn B from a pool of three, slot 3 spawns G and slot 4
	 * spawns E, each at most once.
	 */
	class CMonsterCreater_Stage3_6 extends CMonsterCreater
	{
		int 			nCreateCount1	= 0;
		int 			nCreateCount2	= 0;
		int 			nCreateCount3	= 0;
		int 			nCreateCount4	= 0;
		int 			nCreateCount5	= 0;
		CJunMath.Vector3   	ptPos[]			= new CJunMath.Vector3[7];
		public CMonsterCreater_Stage3_6()
		{
			super();
			for( int i = 0; i < 7; i++ ) ptPos[i] = new CJunMath.Vector3();
			ptPos[0].x = 156;
			ptPos[0].y = height-356;
			ptPos[0].z = -500;
			ptPos[1].x = 147;
			ptPos[1].y = height-265;
			ptPos[1].z = -550;			
			ptPos[2].x = 141;
			ptPos[2].y = height-228;
			ptPos[2].z = -600;
			ptPos[3].x = 810;
			ptPos[3].y = height-148;
			ptPos[3].z = -500;			
			ptPos[4].x = 224;
			ptPos[4].y = height-160;
			ptPos[4].z = -700;
			ptPos[5].x = 413;
			ptPos[5].y = height-24;
			ptPos[5].z = -550;
			ptPos[6].x = 337;
			ptPos[6].y = height-6;
			ptPos[6].z = -600;
			
			// All Monster Allocate
			for( int i = 0; i < 3; i++ )
				dmJombieB.SetData( new CJombieB( JombieBSpriteData, 0, 0, 0 ) );
			for( int i = 0; i < 1; i++ )
				dmJombieG.SetData( new CJombieG( JombieGSpriteData, 0, 0, 0 ) );
			for( int i = 0; i < 1; i++ )
				dmJombieE.SetData( new CJombieE( JombieESpriteData, 0, 0, 0 ) );
			
			// All Creater Initializing
			{
				layerThis.unschedule( UserInfo.strCreateNames[0] );
				layerThis.unschedule( UserInfo.strCreateNames[1] );
				layerThis.unschedule( UserInfo.strCreateNames[2] );
				layerThis.unschedule( UserInfo.strCreateNames[3] );
				layerThis.unschedule( UserInfo.strCreateNames[4] );
				layerThis.unschedule( UserInfo.strCreateNames[5] );
				layerThis.unschedule( UserInfo.strCreateNames[6] );
				layerThis.unschedule( UserInfo.strCreateNames[7] );
			}
			fCreateTimes[0] = 1;
			layerThis.schedule( UserInfo.strCreateNames[0], 1 );	// 1 sec.
			fCreateTimes[1] = 1;
			layerThis.schedule( UserInfo.strCreateNames[1], 1 );	// 1 sec.
			fCreateTimes[2] = 1;
			layerThis.schedule( UserInfo.strCreateNames[2], 1 );	// 1 sec.
			fCreateTimes[3] = 1.1f;
			layerThis.schedule( UserInfo.strCreateNames[3], 1 );	// 1 sec.
			fCreateTimes[4] = 1.1f;
			layerThis.schedule( UserInfo.strCreateNames[4], 1 );	// 1 sec.

		}
		@Override
		public CMonsterCreater NextCreater()
		{
			// As in the earlier waves, this releases the wave before building the next one.
			Release();
			return new CMonsterCreater_Stage3_7();
		}
		@Override
		public void Release()
		{
			layerThis.unschedule( UserInfo.strCreateNames[0] );
			layerThis.unschedule( UserInfo.strCreateNames[1] );
			layerThis.unschedule( UserInfo.strCreateNames[2] );
			layerThis.unschedule( UserInfo.strCreateNames[3] );
			layerThis.unschedule( UserInfo.strCreateNames[4] );
			layerThis.unschedule( UserInfo.strCreateNames[5] );
			layerThis.unschedule( UserInfo.strCreateNames[6] );
			layerThis.unschedule( UserInfo.strCreateNames[7] );
	
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			// List destroy.
			listJombieB.clear();
			dmJombieB.ReleaseAllData();	
			listJombieG.clear();
			dmJombieG.ReleaseAllData();
			listJombieE.clear();
			dmJombieE.ReleaseAllData();
		}
		@Override
		public boolean isAllKill()
		{
			// Needs all five slots to have spawned and the B, G and E lists all to be empty.
			return nCreateCount1 >= 1 && nCreateCount2 >= 1 &&
				   nCreateCount3 >= 1 && nCreateCount4 >= 1 &&
				   nCreateCount5 >= 1 &&
				   listJombieB.size() <= 0 && listJombieG.size() <= 0 && listJombieE.size() <= 0;
		}
		@Override
		public void CreateMonster( int nNum )
		{
			switch( nNum )
			{
			case 0:
			{
				if( nCreateCount1 == 0 )
				{
					if( listJombieB.size() < dmJombieB.GetSize() )
					{
						CJombieB jombi = (CJombieB)dmJombieB.GetData();
						jombi.SetPosition( ptPos[0].x, ptPos[0].y, ptPos[0].z );
						jombi.SetTarget( 526, height-274 );
						listJombieB.add( jombi );
						nCreateCount1++;
					}
				}
			}
			break;
			case 1:
			{
				if( nCreateCount2 == 0 )
				{
					if( listJombieB.size() < dmJombieB.GetSize() )
					{
						CJombieB jombi = (CJombieB)dmJombieB.GetData();
						jombi.SetPosition( ptPos[1].x, ptPos[1].y, ptPos[1].z );
						jombi.SetTarget( 413, height-224 );
						listJombieB.add( jombi );
						nCreateCount2++;
					}
				}
			}
			break;
			case 2:
			{
				if( nCreateCount3 == 0 )
				{
					if( listJombieB.size() < dmJombieB.GetSize() )
					{
						CJombieB jombi = (CJombieB)dmJombieB.GetData();
						jombi.SetPosition( ptPos[2].x, ptPos[2].y, ptPos[2].z );
						jombi.SetTarget( 337, height-206 );
						listJombieB.add( jombi );
						nCreateCount3++;
					}
				}
			}
			break;
			case 3:
			{
				if( nCreateCount4 == 0 )
				{
					if( listJombieG.size() < dmJombieG.GetSize() )
					{
						CJombieG jombi = (CJombieG)dmJombieG.GetData();
						// Same jitter as in the first wave: the spawn y lands 10 below to 9 above
						// ptPos[3].y.
						jombi.SetPosition( ptPos[3].x, ptPos[3].y+(int)(Math.random()*20)-10, ptPos[3].z );
						jombi.SetTarget( 14, height-148 );
						listJombieG.add( jombi );
						nCreateCount4++;
					}
				}
			}
			break;
			case 4:
			{
				if( nCreateCount5 == 0 )
				{
					if( listJombieE.size() < dmJombieE.GetSize() )
					{
						CJombieE jombi = (CJombieE)dmJombieE.GetData();
						jombi.SetPosition( ptPos[4].x, ptPos[4].y, ptPos[4].z );
						jombi.SetTargetPos( 231, height-24 );
						jombi.SetWeekPoint( (int)(Math.random()*5) );
						listJombieE.add( jombi );
						nCreateCount5++;
					}
				}
			}
			break;
			default:
				break;
			}
		}
	}
		
		
		/**
		 * Stage 3-7 wave: six JombieC (two from each of ptPos 0-2), two JombieG and one JombieE.
		 * Each pool is filled with exactly as many objects as the wave spawns in total (6, 2, 1),
		 * so every spawn gets its own pooled object.
		 */
		class CMonsterCreater_Stage3_7 extends CMonsterCreater
		{
			int nCreateCount1 = 0;
			int nCreateCount2 = 0;
			int nCreateCount3 = 0;
			int nCreateCount4 = 0;
			int nCreateCount5 = 0;
			CJunMath.Vector3 ptPos[] = new CJunMath.Vector3[7];
			
			/**
			 * Reads height, layerThis and the sprite data of the outer GameLayer, so layerThis
			 * must already be non-null when a creater is built.
			 */
			public CMonsterCreater_Stage3_7()
			{
				for(int i=0; i<7; i++)
					ptPos[i] = new CJunMath.Vector3();
			
				
				ptPos[0].x = 156f;
				// y is written as height minus an offset, so each point keeps the same distance
				// from the top edge whatever the layer height.
				ptPos[0].y = height - 356f;
				ptPos[0].z = -500;
				
				ptPos[1].x = 147f;
				ptPos[1].y = height - 265f;
				ptPos[1].z = -550;
				
				ptPos[2].x = 141f;
				ptPos[2].y = height - 228f;
				ptPos[2].z = -600;
				
				
				ptPos[3].x = 810f;
				ptPos[3].y = height - 148f;
				ptPos[3].z = -500;
				ptPos[4].x = 224f;
				ptPos[4].y = height - 160f;
				ptPos[4].z = -700;
	
				ptPos[5].x = 413f;
				ptPos[5].y = height - 24f;
				ptPos[5].z = -550;
				ptPos[6].x = 337f;
				ptPos[6].y = height - 6f;
				ptPos[6].z = -600;

				// JombieC 를 6개 미리 준비해놓는다.
				for(int i=0; i<6; i++)
					dmJombieC.SetData(new CJombieC(JombieCSpriteData, 0,0, 0));
				
				// JombieG를 2개 미리 준비 해놓는다.
				for(int i=0; i<2; i++)
					dmJombieG.SetData(new CJombieG(JombieGSpriteData, 0,0, 0));
				
				// JombieE를 1개 미리 준비 해놓는다.
				for(int i=0; i<1; i++)
					dmJombieE.SetData(new CJombieE(JombieESpriteData, 0,0, 0));

				// 일단 모든 타이밍을 초기화 시켜놓는다.
				layerThis.unschedule(UserInfo.strCreateNames[0]);
				layerThis.unschedule(UserInfo.strCreateNames[1]);
				layerThis.unschedule(UserInfo.strCreateNames[2]);
				layerThis.unschedule(UserInfo.strCreateNames[3]);
				layerThis.unschedule(UserInfo.strCreateNames[4]);
				layerThis.unschedule(UserInfo.strCreateNames[5]);
				layerThis.unschedule(UserInfo.strCreateNames[6]);
				layerThis.unschedule(UserInfo.strCreateNames[7]);
				
				// 각 적들 별로 타이머를 실행한다.
				fCreateTimes[0] = 1.0f;
				// All eight slots were stopped above, so slots 5-7 stay silent in this wave. Only
				// slots 0-4 are started, one for each case of CreateMonster.
				layerThis.schedule(UserInfo.strCreateNames[0], 3);
				fCreateTimes[1] = 1.1f;
				layerThis.schedule(UserInfo.strCreateNames[1], 3);
				fCreateTimes[2] = 1.2f;
				layerThis.schedule(UserInfo.strCreateNames[2], 3);
				fCreateTimes[3] = 1.3f;
				layerThis.schedule(UserInfo.strCreateNames[3], 1);
				fCreateTimes[4] = 1.4f;
				layerThis.schedule(UserInfo.strCreateNames[4], 3);
			
			}
			
			@Override
			public CMonsterCreater NextCreater()
			{
				// Release first, because the Stage3_8 constructor refills the same shared pools
				// and restarts the same named schedules.
				Release();	// 일단 해당 컬럼에 있던 정보들은 다 해제 시켜줘야 한다.(안그러면 해제안된 초기화 안된 스케줄들이 실행 될 수도 있다.
				return new CMonsterCreater_Stage3_8();
			}
			
			/**
			 * Stops every slot, then resets counts, lists and pools, so isAllKill starts over and
			 * the pools are empty for the next constructor. JombieA is not touched because this
			 * wave never fills it.
			 */
			@Override
			public void Release()
			{
				// 일단 다 초기화 시킨후 
				layerThis.unschedule(UserInfo.strCreateNames[0]);
				layerThis.unschedule(UserInfo.strCreateNames[1]);
				layerThis.unschedule(UserInfo.strCreateNames[2]);
				layerThis.unschedule(UserInfo.strCreateNames[3]);
				layerThis.unschedule(UserInfo.strCreateNames[4]);
				layerThis.unschedule(UserInfo.strCreateNames[5]);
				layerThis.unschedule(UserInfo.strCreateNames[6]);
				layerThis.unschedule(UserInfo.strCreateNames[7]);
				
				// 몬스터들을 다 초기화 시킨후
				nCreateCount1 = 0;
				nCreateCount2 = 0;
				nCreateCount3 = 0;
				nCreateCount4 = 0;
				nCreateCount5 = 0;
				listJombieC.clear();	// 현재 몬스터 리스트는 초기화 시킴
				dmJombieC.ReleaseAllData();
				listJombieG.clear();	// 현재 몬스터 리스트는 초기화 시킴
				dmJombieG.ReleaseAllData();
				listJombieE.clear();	// 현재 몬스터 리스트는 초기화 시킴
				dmJombieE.ReleaseAllData();
			
			}
			
			/**
			 * Cleared only when every quota is reached (2, 2, 2, 2, 1) and no JombieC, G or E is
			 * left in the lists. Checking the counts keeps an empty list before the first spawn
			 * from counting as cleared.
			 */
			@Override
			public boolean isAllKill()
			{
				//!< 현재 살아 있는 몹의 수가 0이면서 모든 적이 다 생성되야함
				if(	nCreateCount1 >= 2 &&
					nCreateCount2 >= 2 &&
					nCreateCount3 >= 2 &&
					nCreateCount4 >= 2 &&
					nCreateCount5 >= 1 &&
					listJombieC.size() <= 0 &&
					listJombieG.size() <= 0 &&
					listJombieE.size() <= 0
						)
				{
					return true;
				}

				return false;
			}
			
			// 실제 생성하는 함수(id에 따라 메모리에서 몬스터 타입 적용 및 리스트 삽입)
			@Override
			public void CreateMonster(int nNum)
			{
				// An nNum with no case does nothing.
				switch(nNum)
				{
				case 0:
					// Skips when the quota is reached or every pooled JombieC is already live. The
					// count is not advanced then, so a later call can still spawn it.
					if(nCreateCount1 < 2 && listJombieC.size() < dmJombieC.GetSize())
					{
						CJombieC jombi = (CJombieC)dmJombieC.GetData();
						jombi.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						jombi.SetTarget(526, height-274);
						listJombieC.add(jombi);
						nCreateCount1++;
					}
					break;
				case 1:
					if(nCreateCount2 < 2 && listJombieC.size() < dmJombieC.GetSize())
					{
						CJombieC jombi = (CJombieC)dmJombieC.GetData();
						jombi.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombi.SetTarget(413, height-224);
						listJombieC.add(jombi);
						nCreateCount2++;
					}
					break;
				case 2:
					if(nCreateCount3 < 2 && listJombieC.size() < dmJombieC.GetSize())
					{
						CJombieC jombi = (CJombieC)dmJombieC.GetData();
						jombi.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						jombi.SetTarget(337, height-206);
						listJombieC.add(jombi);
						nCreateCount3++;
					}
					break;
				case 3:
					if(nCreateCount4 < 2 && listJombieG.size() < dmJombieG.GetSize())
					{
						CJombieG jombi = (CJombieG)dmJombieG.GetData();
						// Adds an integer offset from -10 to 9 to y. For example, Math.random() of
						// 0.73 gives (int)14.6 = 14, and 14 - 10 = +4.
						jombi.SetPosition(ptPos[3].x, ptPos[3].y + (int)(Math.random()*20) - 10, ptPos[3].z);
						jombi.SetTarget(14, height-148);
						listJombieG.add(jombi);
						nCreateCount4++;
					}
					break;
				case 4:
					if(nCreateCount5 < 1 && listJombieE.size() < dmJombieE.GetSize())
					{
						// After placing, the weak point is set to a random index from 0 to 4 for
						// each spawn.
						CJombieE jombi = (CJombieE)dmJombieE.GetData();
						jombi.SetPosition(ptPos[4].x, ptPos[4].y, ptPos[4].z);
						jombi.SetTargetPos(231, height-24);
						// 약점 위치를 랜덤으로 지정한다.
						jombi.SetWeekPoint((int)(Math.random()*5));
						
						listJombieE.add(jombi);
						nCreateCount5++;
					}
					break;
				}
			}
		};
		
		/**
		 * Stage 3-8 wave: three JombieA (one from each of ptPos 0-2), six JombieC from the same
		 * three points, one JombieG and one JombieE. The pools hold 3, 6, 1 and 1, matching the
		 * total spawns.
		 */
		class CMonsterCreater_Stage3_8 extends CMonsterCreater
		{
			int nCreateCount1 = 0;
			int nCreateCount2 = 0;
			int nCreateCount3 = 0;
			int nCreateCount4 = 0;
			int nCreateCount5 = 0;
			int nCreateCount6 = 0;
			int nCreateCount7 = 0;
			int nCreateCount8 = 0;
			CJunMath.Vector3 ptPos[] = new CJunMath.Vector3[7];
			
			public CMonsterCreater_Stage3_8()
			{
				for(int i=0; i<7; i++)
					ptPos[i] = new CJunMath.Vector3();
			
				
				ptPos[0].x = 156f;
				ptPos[0].y = height - 356f;
				ptPos[0].z = -500;
				
				ptPos[1].x = 147f;
				ptPos[1].y = height - 265f;
				ptPos[1].z = -550;
				
				ptPos[2].x = 141f;
				ptPos[2].y = height - 228f;
				ptPos[2].z = -600;
				
				ptPos[3].x = 810f;
				ptPos[3].y = height - 148f;
				ptPos[3].z = -500;
				ptPos[4].x = 224f;
				ptPos[4].y = height - 160f;
				ptPos[4].z = -700;
	
				ptPos[5].x = 413f;
				ptPos[5].y = height - 24f;
				ptPos[5].z = -550;
				ptPos[6].x = 337f;
				ptPos[6].y = height - 6f;
				ptPos[6].z = -600;

				// JombieA를 3개 미리 준비해놓는다.
				for(int i=0; i<3; i++)
					dmJombieA.SetData(new CJombieA(JombieASpriteData, 0,0,0));

				// JombieC 를 6개 미리 준비해놓는다.
				for(int i=0; i<6; i++)
					dmJombieC.SetData(new CJombieC(JombieCSpriteData, 0,0,0));
				
				// JombieG를 1개 미리 준비 해놓는다.
				for(int i=0; i<1; i++)
					dmJombieG.SetData(new CJombieG(JombieGSpriteData, 0,0,0));
				
				// JombieE를 1개 미리 준비 해놓는다.
				for(int i=0; i<1; i++)
					dmJombieE.SetData(new CJombieE(JombieESpriteData, 0,0,0));

				// 일단 모든 타이밍을 초기화 시켜놓는다.
				layerThis.unschedule(UserInfo.strCreateNames[0]);
				layerThis.unschedule(UserInfo.strCreateNames[1]);
				layerThis.unschedule(UserInfo.strCreateNames[2]);
				layerThis.unschedule(UserInfo.strCreateNames[3]);
				layerThis.unschedule(UserInfo.strCreateNames[4]);
				layerThis.unschedule(UserInfo.strCreateNames[5]);
				layerThis.unschedule(UserInfo.strCreateNames[6]);
				layerThis.unschedule(UserInfo.strCreateNames[7]);
				
				// 각 적들 별로 타이머를 실행한다.
				fCreateTimes[0] = 1.0f;
				// All eight slots are started, one for each case of CreateMonster. Slots 6 and 7
				// (JombieG, JombieE) use the longer interval of 3.
				layerThis.schedule(UserInfo.strCreateNames[0], 1);
				fCreateTimes[1] = 1.0f;
				layerThis.schedule(UserInfo.strCreateNames[1], 1);
				fCreateTimes[2] = 1.0f;
				layerThis.schedule(UserInfo.strCreateNames[2], 1);
				fCreateTimes[3] = 1.1f;
				layerThis.schedule(UserInfo.strCreateNames[3], 1);
				fCreateTimes[4] = 1.1f;
				layerThis.schedule(UserInfo.strCreateNames[4], 1);
				fCreateTimes[5] = 1.0f;
				layerThis.schedule(UserInfo.strCreateNames[5], 1);
				fCreateTimes[6] = 3f;
				layerThis.schedule(UserInfo.strCreateNames[6], 3);
				fCreateTimes[7] = 3f;
				layerThis.schedule(UserInfo.strCreateNames[7], 3);
				
			}
			
			@Override
			public CMonsterCreater NextCreater()
			{
				// Release must run before the next creater is built. The pools and lists are
				// shared fields of GameLayer, and the next constructor adds fresh objects to those
				// same pools with SetData. Skipping it would leave this wave's objects and
				// schedules next to the new ones.
				Release();	// 일단 해당 컬럼에 있던 정보들은 다 해제 시켜줘야 한다.(안그러면 해제안된 초기화 안된 스케줄들이 실행 될 수도 있다.
				return new CMonsterCreater_Stage3_9();
			}
			
			/**
			 * Stops every slot, then resets all eight counts and all four lists and pools.
			 */
			@Override
			public void Release()
			{
				// 일단 다 초기화 시킨후 
				layerThis.unschedule(UserInfo.strCreateNames[0]);
				layerThis.unschedule(UserInfo.strCreateNames[1]);
				layerThis.unschedule(UserInfo.strCreateNames[2]);
				layerThis.unschedule(UserInfo.strCreateNames[3]);
				layerThis.unschedule(UserInfo.strCreateNames[4]);
				layerThis.unschedule(UserInfo.strCreateNames[5]);
				layerThis.unschedule(UserInfo.strCreateNames[6]);
				layerThis.unschedule(UserInfo.strCreateNames[7]);
				
				// 몬스터들을 다 초기화 시킨후
				nCreateCount1 = 0;
				nCreateCount2 = 0;
				nCreateCount3 = 0;
				nCreateCount4 = 0;
				nCreateCount5 = 0;
				nCreateCount6 = 0;
				nCreateCount7 = 0;
				nCreateCount8 = 0;
				listJombieA.clear();	// 현재 몬스터 리스트는 초기화 시킴
				dmJombieA.ReleaseAllData();
				listJombieC.clear();	// 현재 몬스터 리스트는 초기화 시킴
				dmJombieC.ReleaseAllData();
				listJombieE.clear();	// 현재 몬스터 리스트는 초기화 시킴
				dmJombieE.ReleaseAllData();
				listJombieG.clear();	// 현재 몬스터 리스트는 초기화 시킴
				dmJombieG.ReleaseAllData();
			}
			
			/**
			 * Same rule with quotas 1, 1, 1, 2, 2, 2, 1, 1 and all four lists empty.
			 */
			@Override
			public boolean isAllKill()
			{
				//!< 현재 살아 있는 몹의 수가 0이면서 모든 적이 다 생성되야함
				if(	nCreateCount1 >= 1 &&
					nCreateCount2 >= 1 &&
					nCreateCount3 >= 1 &&
					nCreateCount4 >= 2 &&
					nCreateCount5 >= 2 &&
					nCreateCount6 >= 2 &&
					nCreateCount7 >= 1 &&
					nCreateCount8 >= 1
						
						&&
					listJombieA.size() <= 0 &&
					listJombieC.size() <= 0 &&
					listJombieE.size() <= 0 &&
					listJombieG.size() <= 0
						)
				{
					return true;
				}

				return false;
			}
			
			// 실제 생성하는 함수(id에 따라 메모리에서 몬스터 타입 적용 및 리스트 삽입)
			@Override
			public void CreateMonster(int nNum)
			{
				switch(nNum)
				{
				case 0:
					// Cases 0-2 spawn one JombieA each (== 0 check). Cases 3-5 reuse the same
					// points and targets for two JombieC each.
					if(nCreateCount1 == 0 && listJombieA.size() < dmJombieA.GetSize())
					{
						CJombieA jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						jombi.SetTarget(526, height-274);
						listJombieA.add(jombi);
						nCreateCount1++;
					}
					break;
				case 1:
					if(nCreateCount2 ==0 && listJombieA.size() < dmJombieA.GetSize())
					{
						CJombieA jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombi.SetTarget(413, height-224);
						listJombieA.add(jombi);
						nCreateCount2++;
					}
					break;
				case 2:
					if(nCreateCount3 ==0 && listJombieA.size() < dmJombieA.GetSize())
					{
						CJombieA jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						jombi.SetTarget(337, height-206);
						listJombieA.add(jombi);
						nCreateCount3++;
					}
					break;
				case 3:
					if(nCreateCount4 < 2 && listJombieC.size() < dmJombieC.GetSize())
					{
						CJombieC jombi = (CJombieC)dmJombieC.GetData();
						jombi.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						jombi.SetTarget(526, height-274);
						listJombieC.add(jombi);
						nCreateCount4++;
					}
					break;
				case 4:
					if(nCreateCount5 < 2 && listJombieC.size() < dmJombieC.GetSize())
					{
						CJombieC jombi = (CJombieC)dmJombieC.GetData();
						jombi.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombi.SetTarget(413, height-224);
						listJombieC.add(jombi);
						nCreateCount5++;
					}
					break;
				case 5:
					if(nCreateCount6 < 2 && listJombieC.size() < dmJombieC.GetSize())
					{
						CJombieC jombi = (CJombieC)dmJombieC.GetData();
						jombi.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						jombi.SetTarget(337, height-206);
						listJombieC.add(jombi);
						nCreateCount6++;
					}
					break;
				case 6:
					if(nCreateCount7 == 0 && listJombieG.size() < dmJombieG.GetSize())
					{
						CJombieG jombi = (CJombieG)dmJombieG.GetData();
						jombi.SetPosition(ptPos[3].x, ptPos[3].y + (int)(Math.random()*20) - 10, ptPos[3].z);
						jombi.SetTarget(14, height-148);
						listJombieG.add(jombi);
						nCreateCount7++;
					}
					break;
				case 7:
					if(nCreateCount8 == 0 && listJombieE.size() < dmJombieE.GetSize())
					{
						CJombieE jombi = (CJombieE)dmJombieE.GetData();
						jombi.SetPosition(ptPos[4].x, ptPos[4].y, ptPos[4].z);
						jombi.SetTargetPos(231, height-24);
						// 약점 위치를 랜덤으로 지정한다.
						jombi.SetWeekPoint((int)(Math.random()*5));
						
						listJombieE.add(jombi);
						nCreateCount8++;
					}
					break;
				}
			}
		};

    class CMonsterCreater_Stage3_9 extends CMonsterCreater {

        int nCreateCount1 = 0;
        int nCreateCount2 = 0;

        CJunMath.Vector3 ptPos[] = new CJunMath.Vector3[7];

        /**
         * layerThis must already be set, because the constructor schedules through it.
         */
        public CMonsterCreater_Stage3_9() {
            nCreateCount1 = 0;
            nCreateCount2 = 0;

            for (int i = 0; i < 7; i++) {
                ptPos[i] = new CJunMath.Vector3();
            }

            ptPos[0].x = 156;
            ptPos[0].y = height - 356;
            ptPos[0].z = -500;

            ptPos[1].x = 147;
            ptPos[1].y = height - 265;
            ptPos[1].z = -550;

            ptPos[2].x = 141;
            ptPos[2].y = height - 228;
            ptPos[2].z = -600;

            ptPos[3].x = 810;
            ptPos[3].y = height - 148;
            ptPos[3].z = -500;

            ptPos[4].x = 224;
            ptPos[4].y = height - 160;
            ptPos[4].z = -700;

            ptPos[5].x = 413;
            ptPos[5].y = height - 24;
            ptPos[5].z = -550;

            ptPos[6].x = 337;
            ptPos[6].y = height - 6;
            ptPos[6].z = -600;

            // Two bosses are pooled up front, one for each timed slot.
            for (int i = 0; i < 2; i++) {
                CJombieE_Boss22 jombie = new CJombieE_Boss22(BossCSpriteData, 0, 0, 0);
                dmJombieE_Boss22.SetData(jombie);
            }//for

            // 시간차를 둔다.
            layerThis.unschedule(UserInfo.strCreateNames[0]);
            layerThis.unschedule(UserInfo.strCreateNames[1]);

            layerThis.unschedule(UserInfo.strCreateNames[2]);
            layerThis.unschedule(UserInfo.strCreateNames[3]);

            layerThis.unschedule(UserInfo.strCreateNames[4]);
            layerThis.unschedule(UserInfo.strCreateNames[5]);

            layerThis.unschedule(UserInfo.strCreateNames[6]);
            layerThis.unschedule(UserInfo.strCreateNames[7]);

            // Only slots 0 and 1 get timers, both at 1.0. Slots 2 to 7 stay at 0 and are never
            // scheduled.
            fCreateTimes[0] = 1.0f;
            layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
            fCreateTimes[1] = 1.0f;
            layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);
            fCreateTimes[2] = 0.0f;
            fCreateTimes[3] = 0.0f;
            fCreateTimes[4] = 0.0f;
            fCreateTimes[5] = 0.0f;
            fCreateTimes[6] = 0.0f;
            fCreateTimes[7] = 0.0f;
        }

        public CMonsterCreater NextCreater() {
            this.Release();

            // Mission 2 is set to state 2 only once. Mission 3 moves from 0 to 1 only if it is
            // still 0, so a state already above 0 is never overwritten.
            if (UserInfo.MissionStageInfo[2].nState != UserInfo.CStageInfo.StageState_Cleared) {
                UserInfo.MissionStageInfo[2].nState = UserInfo.CStageInfo.StageState_Cleared;
                if (UserInfo.MissionStageInfo[3].nState == UserInfo.CStageInfo.StageState_Locked) {
                    UserInfo.MissionStageInfo[3].nState = UserInfo.CStageInfo.StageState_UnLocked;
                }
            }
            return null;
        }

        public void Release() {
            layerThis.unschedule(UserInfo.strCreateNames[0]);
            layerThis.unschedule(UserInfo.strCreateNames[1]);
            layerThis.unschedule(UserInfo.strCreateNames[2]);
            layerThis.unschedule(UserInfo.strCreateNames[3]);
            layerThis.unschedule(UserInfo.strCreateNames[4]);
            layerThis.unschedule(UserInfo.strCreateNames[5]);
            layerThis.unschedule(UserInfo.strCreateNames[6]);
            layerThis.unschedule(UserInfo.strCreateNames[7]);
            nCreateCount1 = 0;
            nCreateCount2 = 0;
            listJombieE_Boss22.clear();
            dmJombieE_Boss22.ReleaseAllData();
        }

        public boolean isAllKill() {
            // The stage is done only when both one-shot spawns have happened and every spawned
            // boss has left the list. An empty list before the first spawn does not count.
            return nCreateCount1 >= 1 && nCreateCount2 >= 1 && listJombieE_Boss22.size() <= 0;
        }

        public void CreateMonster(int nNum) {
            switch (nNum) {
                // 조우
                case 0:
                    // Each of the two slots spawns at most one boss, even though its timer keeps
                    // firing.
                    if (nCreateCount1 == 0) {
                        // The pool holds two bosses, so a spawn is skipped when the list already
                        // holds that many.
                        if (listJombieE_Boss22.size() < dmJombieE_Boss22.GetSize()) {
                            CJombieE_Boss22 jombi = (CJombieE_Boss22) dmJombieE_Boss22.GetData();
                            // This gives a weak point index from 0 to 4.
                            int nTargetN = (int) (Math.random() * 5.0);
                            jombi.SetPosition(ptPos[5].x, ptPos[5].y, ptPos[5].z);
                            {
                                // The target has the spawn x and a y 200 less than the spawn y:
                                // height - 24 becomes height - 224.
                                jombi.SetTargetPos(413, height - 224);
                                jombi.SetWeekPoint(nTargetN);
                                listJombieE_Boss22.add(jombi);
                                nCreateCount1++;
                            }
                        }//if (listJombieE_Boss22.size() < dmJombieE_Boss22.GetSize())
                    }//if (nCreateCount1 == 0)
                    break;
                // 조우
                case 1:
                    if (nCreateCount2 == 0) {

                        if (listJombieE_Boss22.size() < dmJombieE_Boss22.GetSize()) {
                            CJombieE_Boss22 jombi = (CJombieE_Boss22) dmJombieE_Boss22.GetData();
                            int nTargetN = (int) (Math.random() * 5.0);
                            jombi.SetPosition(ptPos[6].x, ptPos[6].y, ptPos[6].z);
                            {
                                // This uses the same 200 offset as slot 0: height - 6 becomes
                                // height - 206.
                                jombi.SetTargetPos(337, height - 206);
                                jombi.SetWeekPoint(nTargetN);
                                listJombieE_Boss22.add(jombi);
                                nCreateCount2++;
                            }
                        }//if (listJombieE_Boss22.size() < dmJombieE_Boss22.GetSize())
                    }//if (nCreateCount2 == 0)
                    break;
            }//switch (nNum)
        }//public void CreateMonster(int nNum)
    }//class CMonsterCreater_Stage3_9 extends CMonsterCreater

    class CMonsterCreater_Stage4_1 extends CMonsterCreater {
        int nCreateCounts[] = new int[8];
        CStageState m_state = null;
        /**
         * This picks the stage node for this creator. The loaded file must hold at least nSubStage
         * + 1 nodes, or get() throws.
         */
        int nSubStage = 0;

        public CMonsterCreater_Stage4_1(CStageState state) {

            m_state = state;

            // All eight slots are cleared first, so no timer left by the previous creator keeps
            // firing into this one.
            for (int i = 0; i < 8; i++) {
                layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for (int i = 0; i < 8; i++) {
                // 조우 순방 생성기
                CStageState_EncounterNode node = state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                CreateEnemyInstanceData(node);
                // A slot with nTurm 0 gets no timer, and fCreateTimes records 0 for it. Otherwise
                // the interval is nTurm, e.g. 5 for the encounter value 1020305.
                if (node.nTurm > 0) {
                    fCreateTimes[i] = node.nTurm;
                    layerThis.schedule(UserInfo.strCreateNames[i], node.nTurm);
                } else {
                    fCreateTimes[i] = 0.0f;
                }
            }//for (int i = 0; i < 8; i++)
        }//public CMonsterCreater_Stage4_1(CStageState state)

        public CMonsterCreater NextCreater() {
            // The timers and enemies of this sub-stage are released before the next creator
            // schedules its own.
            this.Release();
            // Sub-stages chain 4_1 → 4_2 → 4_3 → 4_4 → 4_5. Returning null, as 4_10 does, ends the
            // chain.
            return new CMonsterCreater_Stage4_2(m_state);
        }

        public void Release() {
            for (int i = 0; i < 8; i++) {
                layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for (int i = 0; i < 8; i++) {
                fCreateTimes[i] = 0.0f;
            }

            ReleaseAllEnemyInstance();
        }

        /**
         * Every slot must first have spawned its full nCount. Only then does the kill check on
         * live enemies decide.
         */
        public boolean isAllKill() {
            for (int i = 0; i < 8; i++) {
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                if (nCreateCounts[i] < node.nCount) {
                    return false;
                }
            }//for (int i = 0; i < 8; i++)

            return IsAllKillEnemy();
        }

        public void CreateMonster(int nNum) {
            // 조우
            CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nNum];
            // Once nCount enemies have spawned, further calls for this slot do nothing, so a timer
            // still firing adds no more.
            if (nCreateCounts[nNum] < node.nCount) {
                // nPos is 1-based into stage.ptPos and stage.ptTarget. Position 1 uses index 0.
                CreateEnemy(
                        node.nEnemyType,
                        stage.ptPos[node.nPos - 1].x, stage.ptPos[node.nPos - 1].y, stage.ptPos[node.nPos - 1].z,
                        stage.ptTarget[node.nPos - 1].x, stage.ptTarget[node.nPos - 1].y
                );
                nCreateCounts[nNum]++;
            }
        }
    }//class CMonsterCreater_Stage4_1 extends CMonsterCreater

    /**
     * This is the last creator in the chain and is driven by stage node 9. When it finishes it
     * updates mission state and returns no successor.
     */
    class CMonsterCreater_Stage4_10 extends CMonsterCreater {
        int nCreateCounts[] = new int[8];
        CStageState m_state = null;
        /**
         * Index 9 requires the stage file to hold at least ten nodes.
         */
        int nSubStage = 9;

        public CMonsterCreater_Stage4_10(CStageState state) {

            m_state = state;

            for (int i = 0; i < 8; i++) {
                layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for (int i = 0; i < 8; i++) {
                CStageState_EncounterNode node = state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                // 조우 순방 생성기
                CreateEnemyInstanceData(node);
                if (node.nTurm > 0) {
                    fCreateTimes[i] = node.nTurm;
                    layerThis.schedule(UserInfo.strCreateNames[i], node.nTurm);
                } else {
                    fCreateTimes[i] = 0.0f;
                }
            }//for (int i = 0; i < 8; i++)
        }//public CMonsterCreater_Stage4_10(CStageState state)

        public CMonsterCreater NextCreater() {
            this.Release();

            // Mission 3 is set to state 2 only once. Mission 4 moves from 0 to 1 only if it is
            // still 0.
            if (UserInfo.MissionStageInfo[3].nState != UserInfo.CStageInfo.StageState_Cleared) {
                UserInfo.MissionStageInfo[3].nState = UserInfo.CStageInfo.StageState_Cleared;
                if (UserInfo.MissionStageInfo[4].nState == UserInfo.CStageInfo.StageState_Locked) {
                    UserInfo.MissionStageInfo[4].nState = UserInfo.CStageInfo.StageState_UnLocked;
                }
            }
            return null;
        }

        public void Release() {
            for (int i = 0; i < 8; i++) {
                layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for (int i = 0; i < 8; i++) {
                fCreateTimes[i] = 0.0f;
            }

            ReleaseAllEnemyInstance();
        }

        public boolean isAllKill() {
            for (int i = 0; i < 8; i++) {
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                if (nCreateCounts[i] < node.nCount) {
                    return false;
                }
            }//for (int i = 0; i < 8; i++)

            return IsAllKillEnemy();
        }

        public void CreateMonster(int nNum) {
            // 조우
            CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nNum];
            if (nCreateCounts[nNum] < node.nCount) {
                CreateEnemy(
                        node.nEnemyType,
                        stage.ptPos[node.nPos - 1].x, stage.ptPos[node.nPos - 1].y, stage.ptPos[node.nPos - 1].z,
                        stage.ptTarget[node.nPos - 1].x, stage.ptTarget[node.nPos - 1].y
                );
                nCreateCounts[nNum]++;
            }
        }
    }//class CMonsterCreater_Stage4_10 extends CMonsterCreater

    /**
     * Same pattern as 4_1, driven by stage node 1. It passes control to 4_3.
     */
    class CMonsterCreater_Stage4_2 extends CMonsterCreater {
        int nCreateCounts[] = new int[8];
        CStageState m_state = null;
        int nSubStage = 1;

        public CMonsterCreater_Stage4_2(CStageState state) {

            m_state = state;

            for (int i = 0; i < 8; i++) {
                layerThis.unschedule(UserInfo.strCreateNames[i]);
            }
            for (int i = 0; i < 8; i++) {
                CStageState_EncounterNode node = state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                // 조우 순방 생성기
                CreateEnemyInstanceData(node);
                if (node.nTurm > 0) {
                    fCreateTimes[i] = node.nTurm;
                    layerThis.schedule(UserInfo.strCreateNames[i], node.nTurm);
                } else {
                    fCreateTimes[i] = 0.0f;
                }
            }//for (int i = 0; i < 8; i++)
        }//public CMonsterCreater_Stage4_2(CStageState state)

        /**
         * Two persons are added after Release, and then the next sub-stage starts.
         */
        public CMonsterCreater NextCreater() {
            this.Release();

            CPerson person = new CPerson(
                    PersonSpriteData, 512, height - 40, -700, 1, 0
            );
            person.SetHelp(0.5f);
            listPerson.add(person);

            person = new CPerson(
                    PersonManSpriteData, stage.ptTarget[7].x, stage.ptTarget[7].y, -600, 1, 1
            );
            person.SetHelp(1.5f);
            listPerson.add(person);

            return new CMonsterCreater_Stage4_3(m_state);
        }

        public void Release() {
            for (int i = 0; i < 8; i++) {
                layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for (int i = 0; i < 8; i++) {
                fCreateTimes[i] = 0.0f;
            }

            ReleaseAllEnemyInstance();
        }

        public boolean isAllKill() {
            for (int i = 0; i < 8; i++) {
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                if (nCreateCounts[i] < node.nCount) {
                    return false;
                }
            }//for (int i = 0; i < 8; i++)

            return IsAllKillEnemy();
        }

        public void CreateMonster(int nNum) {
            // 조우
            CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nNum];
            if (nCreateCounts[nNum] < node.nCount) {
                CreateEnemy(
                        node.nEnemyType,
                        stage.ptPos[node.nPos - 1].x, stage.ptPos[node.nPos - 1].y, stage.ptPos[node.nPos - 1].z,
                        stage.ptTarget[node.nPos - 1].x, stage.ptTarget[node.nPos - 1].y
                );
                nCreateCounts[nNum]++;
            }
        }
    }//class CMonsterCreater_Stage4_2 extends CMonsterCreater

    /**
     * Same pattern as 4_1, driven by stage node 2. It passes control to 4_4.
     */
    class CMonsterCreater_Stage4_3 extends CMonsterCreater {
        int nCreateCounts[] = new int[8];
        CStageState m_state = null;
        int nSubStage = 2;

        public CMonsterCreater_Stage4_3(CStageState state) {

            m_state = state;

            for (int i = 0; i < 8; i++) {
                layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for (int i = 0; i < 8; i++) {
                CStageState_EncounterNode node = state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                // 조우 순방 생성기
                CreateEnemyInstanceData(node);
                if (node.nTurm > 0) {
                    fCreateTimes[i] = node.nTurm;
                    layerThis.schedule(UserInfo.strCreateNames[i], node.nTurm);
                } else {
                    fCreateTimes[i] = 0.0f;
                }
            }//for (int i = 0; i < 8; i++)
        }//public CMonsterCreater_Stage4_3(CStageState state)

        public CMonsterCreater NextCreater() {
            this.Release();

            CPerson person = new CPerson(
                    PersonSpriteData, 702, height - 208, -600, 1, 0
            );
            person.SetHelp(0.5f);
            listPerson.add(person);

            person = new CPerson(
                    PersonSpriteData, 111, height - 168, -600, 1, 0
            );
            person.SetHelp(1.0f);
            listPerson.add(person);

            return new CMonsterCreater_Stage4_4(m_state);
        }

        public void Release() {
            for (int i = 0; i < 8; i++) {
                layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for (int i = 0; i < 8; i++) {
                fCreateTimes[i] = 0.0f;
            }

            ReleaseAllEnemyInstance();
        }

        public boolean isAllKill() {
            for (int i = 0; i < 8; i++) {
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                if (nCreateCounts[i] < node.nCount) {
                    return false;
                }
            }//for (int i = 0; i < 8; i++)

            return IsAllKillEnemy();
        }

        public void CreateMonster(int nNum) {
            // 조우
            CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nNum];
            if (nCreateCounts[nNum] < node.nCount) {
                CreateEnemy(
                        node.nEnemyType,
                        stage.ptPos[node.nPos - 1].x, stage.ptPos[node.nPos - 1].y, stage.ptPos[node.nPos - 1].z,
                        stage.ptTarget[node.nPos - 1].x, stage.ptTarget[node.nPos - 1].y
                );
                nCreateCounts[nNum]++;
            }
        }
    }//class CMonsterCreater_Stage4_3 extends CMonsterCreater


    /**
     * Same pattern as 4_1, driven by stage node 3. It passes control to 4_5.
     */
    class CMonsterCreater_Stage4_4 extends CMonsterCreater {
        int nCreateCounts[] = new int[8];
        CStageState m_state = null;
        int nSubStage = 3;

        public CMonsterCreater_Stage4_4(CStageState state) {

            m_state = state;

            for (int i = 0; i < 8; i++) {
                layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for (int i = 0; i < 8; i++) {
                CStageState_EncounterNode node = state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                // 조우 순방 생성기
                CreateEnemyInstanceData(node);
                if (node.nTurm > 0) {
                    fCreateTimes[i] = node.nTurm;
                    layerThis.schedule(UserInfo.strCreateNames[i], node.nTurm);
                } else {
                    fCreateTimes[i] = 0.0f;
                }
            }//for (int i = 0; i < 8; i++)
        }//public CMonsterCreater_Stage4_4(CStageState state)

        public CMonsterCreater NextCreater() {
            this.Release();

            return new CMonsterCreater_Stage4_5(m_state);
        }

        public void Release() {
            for (int i = 0; i < 8; i++) {
                layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for (int i = 0; i < 8; i++) {
                fCreateTimes[i] = 0.0f;
            }

            ReleaseAllEnemyInstance();
        }

        public boolean isAllKill() {
            for (int i = 0; i < 8; i++) {
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                if (nCreateCounts[i] < node.nCount) {
                    return false;
                }
            }//for (int i = 0; i < 8; i++)

            return IsAllKillEnemy();
        }

        public void CreateMonster(int nNum) {
            // 조우
            CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nNum];
            if (nCreateCounts[nNum] < node.nCount) {
                CreateEnemy(
                        node.nEnemyType,
                        stage.ptPos[node.nPos - 1].x, stage.ptPos[node.nPos - 1].y, stage.ptPos[node.nPos - 1].z,
                        stage.ptTarget[node.nPos - 1].x, stage.ptTarget[node.nPos - 1].y
                );
                nCreateCounts[nNum]++;
            }
        }
    }//class CMonsterCreater_Stage4_4 extends CMonsterCreater
	
	/**
	 * Runs list entry 4, then hands off to Stage4_6.
	 */
	class CMonsterCreater_Stage4_5 extends CMonsterCreater {
		int[] nCreateCounts = new int[8];
		CStageState m_state = null;
		int nSubStage = 4;
		
		public CMonsterCreater_Stage4_5(CStageState state) {
			super();
			m_state = state;
			// All eight timers are cleared first, so a timer left by the previous creater cannot
			// call CreateMonster on this one.
			for(int i=0;i<8;i++)
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			
			for(int i=0;i<8;i++) {
				CStageState_EncounterNode node = state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
				// Instance data is prepared for every slot, including slots that will never be
				// scheduled.
				CreateEnemyInstanceData(node);
				// A slot whose interval is 0 gets no timer and therefore never spawns.
				if(node.nTurm > 0) {
					fCreateTimes[i] = (float)node.nTurm;
					layerThis.schedule(UserInfo.strCreateNames[i], (float)node.nTurm);		
				}
				else
					fCreateTimes[i] = 0;
			}
		}
		
		public CMonsterCreater NextCreater()  {
			// Timers and live enemy instances are released before the next creater schedules its
			// own timers.
			Release();
			return new CMonsterCreater_Stage4_6(m_state);	
		}

		public void Release() {
			for(int i=0;i<8;i++) layerThis.unschedule(UserInfo.strCreateNames[i]);
			for(int i=0;i<8;i++) {
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}		

		/**
		 * A slot with nCount 0 counts as finished. The result is true only once every slot has
		 * spawned its full count and IsAllKillEnemy agrees.
		 */
		public boolean isAllKill() {
			for(int i=0;i<8;i++) {
				CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
				if(nCreateCounts[i] < node.nCount) 
					return false;
			}
			return IsAllKillEnemy();
		}

		public void CreateMonster(int nNum) {
			// nNum is the slot 0..7 whose timer fired.
			CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nNum];
			// Spawning stops once the slot reaches nCount, even though its timer keeps firing.
			if(nCreateCounts[nNum] < node.nCount) {
				// nPos is 1-based into stage.ptPos and stage.ptTarget. The count guard above keeps
				// an empty slot's nPos of 0 from being used.
				CreateEnemy(node.nEnemyType, stage.ptPos[node.nPos-1].x, stage.ptPos[node.nPos-1].y, stage.ptPos[node.nPos-1].z, stage.ptTarget[node.nPos-1].x, stage.ptTarget[node.nPos-1].y);
				nCreateCounts[nNum]++;
			}	
		}
	};
	
	/**
	 * Same flow as Stage4_5 for list entry 5, then Stage4_7.
	 */
	class CMonsterCreater_Stage4_6 extends CMonsterCreater {
		int[] nCreateCounts = new int[8];
		CStageState m_state = null;
		int nSubStage = 5;	
		public CMonsterCreater_Stage4_6(CStageState state) {
			super();
			m_state = state;
			for(int i=0;i<8;i++)
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			
			for(int i=0;i<8;i++) {
				CStageState_EncounterNode node = state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
				CreateEnemyInstanceData(node);
				if(node.nTurm > 0) {
					fCreateTimes[i] = (float)node.nTurm;
					layerThis.schedule(UserInfo.strCreateNames[i], (float)node.nTurm);		
				}
				else
					fCreateTimes[i] = 0;
			}
		}
		
		public CMonsterCreater NextCreater()  {
			Release();
			return new CMonsterCreater_Stage4_7(m_state);	
		}

		public void Release() {
			for(int i=0;i<8;i++) layerThis.unschedule(UserInfo.strCreateNames[i]);
			for(int i=0;i<8;i++) {
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}		

		public boolean isAllKill() {
			for(int i=0;i<8;i++) {
				CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
				if(nCreateCounts[i] < node.nCount) 
					return false;
			}
			return IsAllKillEnemy();
		}

		public void CreateMonster(int nNum) {
			CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nNum];
			if(nCreateCounts[nNum] < node.nCount) {
				CreateEnemy(node.nEnemyType, stage.ptPos[node.nPos-1].x, stage.ptPos[node.nPos-1].y, stage.ptPos[node.nPos-1].z, stage.ptTarget[node.nPos-1].x, stage.ptTarget[node.nPos-1].y);
				nCreateCounts[nNum]++;
			}	
		}
	};
	
	/**
	 * Same flow for list entry 6, then Stage4_8.
	 */
	class CMonsterCreater_Stage4_7 extends CMonsterCreater {
		int[] nCreateCounts = new int[8];
		CStageState m_state = null;
		int nSubStage = 6;
		public CMonsterCreater_Stage4_7(CStageState state) {
			super();
			m_state = state;
			for(int i=0;i<8;i++)
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			
			for(int i=0;i<8;i++) {
				CStageState_EncounterNode node = state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
				CreateEnemyInstanceData(node);
				if(node.nTurm > 0) {
					fCreateTimes[i] = (float)node.nTurm;
					layerThis.schedule(UserInfo.strCreateNames[i], (float)node.nTurm);		
				}
				else
					fCreateTimes[i] = 0;
			}
		}
		
		public CMonsterCreater NextCreater()  {
			Release();
			return new CMonsterCreater_Stage4_8(m_state);	
		}

		public void Release() {
			for(int i=0;i<8;i++) layerThis.unschedule(UserInfo.strCreateNames[i]);
			for(int i=0;i<8;i++) {
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}		

		public boolean isAllKill() {
			for(int i=0;i<8;i++) {
				CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
				if(nCreateCounts[i] < node.nCount) 
					return false;
			}
			return IsAllKillEnemy();
		}

		public void CreateMonster(int nNum) {
			CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nNum];
			if(nCreateCounts[nNum] < node.nCount) {
				CreateEnemy(node.nEnemyType, stage.ptPos[node.nPos-1].x, stage.ptPos[node.nPos-1].y, stage.ptPos[node.nPos-1].z, stage.ptTarget[node.nPos-1].x, stage.ptTarget[node.nPos-1].y);
				nCreateCounts[nNum]++;
			}	
		}
	};
	/**
	 * Same flow for list entry 7, then Stage4_9.
	 */
	class CMonsterCreater_Stage4_8 extends CMonsterCreater {
		int[] nCreateCounts = new int[8];
		CStageState m_state = null;
		int nSubStage = 7;
		public CMonsterCreater_Stage4_8(CStageState state) {
			super();
			m_state = state;
			for(int i=0;i<8;i++)
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			
			for(int i=0;i<8;i++) {
				CStageState_EncounterNode node = state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
				CreateEnemyInstanceData(node);
				if(node.nTurm > 0) {
					fCreateTimes[i] = (float)node.nTurm;
					layerThis.schedule(UserInfo.strCreateNames[i], (float)node.nTurm);		
				}
				else
					fCreateTimes[i] = 0;
			}
		}
		
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage4_9(m_state);	
		}

		public void Release() {
			for(int i=0;i<8;i++) layerThis.unschedule(UserInfo.strCreateNames[i]);
			for(int i=0;i<8;i++) {
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}		

		public boolean isAllKill() {
			for(int i=0;i<8;i++) {
				CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
				if(nCreateCounts[i] < node.nCount) 
					return false;
			}
			return IsAllKillEnemy();
		}

		public void CreateMonster(int nNum) {
			CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nNum];
			if(nCreateCounts[nNum] < node.nCount) {
				CreateEnemy(node.nEnemyType, stage.ptPos[node.nPos-1].x, stage.ptPos[node.nPos-1].y, stage.ptPos[node.nPos-1].z, stage.ptTarget[node.nPos-1].x, stage.ptTarget[node.nPos-1].y);
				nCreateCounts[nNum]++;
			}	
		}
	};
	/**
	 * Same flow for list entry 8. Its hand-off also swaps the enemy sprite data.
	 */
	class CMonsterCreater_Stage4_9 extends CMonsterCreater {
		int[] nCreateCounts = new int[8];
		CStageState m_state = null;
		int nSubStage = 8;
		public CMonsterCreater_Stage4_9(CStageState state) {
			super();
			m_state = state;
			for(int i=0;i<8;i++)
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			
			for(int i=0;i<8;i++) {
				CStageState_EncounterNode node = state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
				CreateEnemyInstanceData(node);
				if(node.nTurm > 0) {
					fCreateTimes[i] = (float)node.nTurm;
					layerThis.schedule(UserInfo.strCreateNames[i], (float)node.nTurm);		
				}
				else
					fCreateTimes[i] = 0;
			}
		}
		
		public CMonsterCreater NextCreater()  {
			Release();
			// Enemy sprite data is dropped and rebuilt from the last entry in listStageNodes. This
			// happens only after Release has cleared the instances that use it.
			ReleaseAllEnemyData();
			CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size()-1));
			return new CMonsterCreater_Stage4_10(m_state);	
		}

		public void Release() {
			for(int i=0;i<8;i++) layerThis.unschedule(UserInfo.strCreateNames[i]);
			for(int i=0;i<8;i++) {
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}		

		public boolean isAllKill() {
			for(int i=0;i<8;i++) {
				CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
				if(nCreateCounts[i] < node.nCount) 
					return false;
			}
			return IsAllKillEnemy();
		}

		public void CreateMonster(int nNum) {
			CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nNum];
			if(nCreateCounts[nNum] < node.nCount) {
				CreateEnemy(node.nEnemyType, stage.ptPos[node.nPos-1].x, stage.ptPos[node.nPos-1].y, stage.ptPos[node.nPos-1].z, stage.ptTarget[node.nPos-1].x, stage.ptTarget[node.nPos-1].y);
				nCreateCounts[nNum]++;
			}	
		}
	};

	
	/**
	 * After entry 0, three persons are added at the targets of positions 4 to 6 (indexes 3 to 5).
	 * Each sits 2 below that position's spawn z, with help values 0.5, 1.0 and 1.5.
	 */
	class CMonsterCreater_Stage5_1 extends CMonsterCreater_HEX {	
		public CMonsterCreater_Stage5_1(CStageState state) {super(state, 0);} 	
		public CMonsterCreater NextCreater()  {
			Release();
			CPerson person = new CPerson(PersonManSpriteData, stage.ptTarget[3].x, stage.ptTarget[3].y, stage.ptPos[3].z - 2, 0, 1);
			person.SetHelp(0.5f);
			listPerson.add(person);
			person = new CPerson(PersonSpriteData, stage.ptTarget[4].x, stage.ptTarget[4].y, stage.ptPos[4].z - 2, 0, 0);
			person.SetHelp(1.0f);
			listPerson.add(person);
			person = new CPerson(PersonSpriteData, stage.ptTarget[5].x, stage.ptTarget[5].y, stage.ptPos[5].z - 2, 0, 0);
			person.SetHelp(1.5f);
			listPerson.add(person);
			return new CMonsterCreater_Stage5_2(m_state); 
		}
	}
	
	class CMonsterCreater_Stage5_2 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage5_2(CStageState state) {super(state, 1);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage5_3(m_state); }
	}
	
	class CMonsterCreater_Stage5_3 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage5_3(CStageState state) {super(state, 2);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage5_4(m_state); }
	}
	
	class CMonsterCreater_Stage5_4 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage5_4(CStageState state) {super(state, 3);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage5_5(m_state); }
	}
	
	class CMonsterCreater_Stage5_5 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage5_5(CStageState state) {super(state, 4);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage5_6(m_state); }
	}
	
	class CMonsterCreater_Stage5_6 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage5_6(CStageState state) {super(state, 5);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage5_7(m_state); }
	}
	
	class CMonsterCreater_Stage5_7 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage5_7(CStageState state) {super(state, 6);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage5_8(m_state); }
	}

	class CMonsterCreater_Stage5_8 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage5_8(CStageState state) {super(state, 7);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage5_9(m_state); }
	}
	
	class CMonsterCreater_Stage5_9 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage5_9(CStageState state) {super(state, 8);}
		public CMonsterCreater NextCreater() 
		{
			Release();
			// Mission index 4 is set to 2 only once. Index 5 is raised from 0 to 1 but never
			// lowered from a higher state.
			if(UserInfo.MissionStageInfo[4].nState != UserInfo.CStageInfo.StageState_Cleared)
			{
				UserInfo.MissionStageInfo[4].nState = UserInfo.CStageInfo.StageState_Cleared;
				if(UserInfo.MissionStageInfo[5].nState == UserInfo.CStageInfo.StageState_Locked)
					UserInfo.MissionStageInfo[5].nState = UserInfo.CStageInfo.StageState_UnLocked;
			}
				
			// Returning null ends the creater chain for this stage.
			return null;
		}
	}

	/**
	 * Ending this wave releases it, adds a flipped person at x 36, y 431, z -600, and hands the
	 * same stage state on to the next creator.
	 */
	class CMonsterCreater_Stage6_1 extends CMonsterCreater_HEX{	
		/**
		 * Entries 0 to 5 run in order, and Stage6_6 ends the chain.
		 */
		public CMonsterCreater_Stage6_1(CStageState state) {super(state, 0);} 	
		public CMonsterCreater NextCreater()  {
			Release();
			CPerson person = new CPerson(PersonSpriteData, 36, 431, -600, 0, 0);
			person.SetFlip();
			person.SetHelp(0.5f);
			listPerson.add(person);
			return new CMonsterCreater_Stage6_2(m_state); 
		}		
	}
	
	class CMonsterCreater_Stage6_2 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage6_2(CStageState state) {super(state, 1);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage6_3(m_state); }
	}
	
	class CMonsterCreater_Stage6_3 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage6_3(CStageState state) {super(state, 2);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage6_4(m_state); }
	}
	
	class CMonsterCreater_Stage6_4 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage6_4(CStageState state) {super(state, 3);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage6_5(m_state); }
	}
	
	class CMonsterCreater_Stage6_5 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage6_5(CStageState state) {super(state, 4);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage6_6(m_state); }
	}
	
	class CMonsterCreater_Stage6_6 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage6_6(CStageState state) {super(state, 5);} 	
		public CMonsterCreater NextCreater() {
			Release();
			// Mission index 5 is set to 2, and index 6 is unlocked only if it is still 0.
			if(UserInfo.MissionStageInfo[5].nState != UserInfo.CStageInfo.StageState_Cleared)
			{
				UserInfo.MissionStageInfo[5].nState = UserInfo.CStageInfo.StageState_Cleared;
				if(UserInfo.MissionStageInfo[6].nState == UserInfo.CStageInfo.StageState_Locked)
					UserInfo.MissionStageInfo[6].nState = UserInfo.CStageInfo.StageState_UnLocked;
			}
			return null; 
		}
	}
	
// 스테이지 7	
	class CMonsterCreater_Stage7_1 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage7_1(CStageState state) {super(state, 0);}
		
		@Override
		public CMonsterCreater NextCreater()
		{
			// This creator is released before the next wave takes over the same stage state.
			Release();
			return new CMonsterCreater_Stage7_2(m_state);
		}
	}
		
	/**
	 * Runs list entry 9.
	 */
	class CMonsterCreater_Stage7_10 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage7_10(CStageState state) {super(state, 9);} 	
		public CMonsterCreater NextCreater() {
				Release();
				// This requires at least three persons already in listPerson, otherwise get(2)
				// throws.
				listPerson.get(2).SetHelp(0.5f);

				// The y position is measured from the layer height rather than taken from stage
				// points.
				CPerson person = new CPerson(PersonManSpriteData, 384, height - 166, -600, 0, 1);
				person.SetFlip();
				person.SetHelp(1.0f);
				listPerson.add(person);
				// Sprite data is swapped only after Release, as in Stage4_9, so no live instance
				// still uses the old data.
				ReleaseAllEnemyData();
				CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size()-1));						    
				return new CMonsterCreater_Stage7_11(m_state); 
			}
	}
	
	/**
	 * Each stage is a chain of creaters. Every NextCreater calls Release on itself first and then
	 * builds the next link. The constructor argument counts up by one along the chain, from 0x00
	 * for the _1 links to 0x0A for the _11 links.
	 */
	class CMonsterCreater_Stage7_2 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_2(CStageState state) {
			super(state, (int)0x01);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage7_3(m_state);
		}
	
	}
	class CMonsterCreater_Stage7_3 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_3(CStageState state) {
			super(state, (int)0x02);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage7_4(m_state);
		}
	
	}
	class CMonsterCreater_Stage7_4 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_4(CStageState state) {
			super(state, (int)0x03);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage7_5(m_state);
		}
	
	}
	class CMonsterCreater_Stage7_5 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_5(CStageState state) {
			super(state, (int)0x04);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			// Night mode switches on at the step from _5 to _6. Stages 8 and 9 do the same.
			layerThis.bNightMode = true;
			
			return new CMonsterCreater_Stage7_6(m_state);
		}
	
	}
	class CMonsterCreater_Stage7_6 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_6(CStageState state) {
			super(state, (int)0x05);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage7_7(m_state);
		}
	
	}
	class CMonsterCreater_Stage7_7 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_7(CStageState state) {
			super(state, (int)0x06);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage7_8(m_state);
		}
	
	}
	
	class CMonsterCreater_Stage7_8 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_8(CStageState state) {
			super(state, (int)0x07);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage7_9(m_state);
		}
	
	}
	class CMonsterCreater_Stage7_9 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_9(CStageState state) {
			super(state, (int)0x08);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage7_10(m_state);
		}
	
	}
	
	class CMonsterCreater_Stage7_11 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_11(CStageState state) {
			super(state, (int)0x0A);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();

			// Marks this mission as cleared (2). The next one is raised from 0 to 1 only, so
			// replaying never lowers a state that is already further along.
			if(UserInfo.MissionStageInfo[6].nState != UserInfo.CStageInfo.StageState_Cleared) {
				UserInfo.MissionStageInfo[6].nState = UserInfo.CStageInfo.StageState_Cleared;
				if(UserInfo.MissionStageInfo[7].nState == UserInfo.CStageInfo.StageState_Locked)
					UserInfo.MissionStageInfo[7].nState = UserInfo.CStageInfo.StageState_UnLocked;
			}
			
			return null;
		}
	
	}
	
	class CMonsterCreater_Stage8_2 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_2(CStageState state) {
			super(state, (int)0x01);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage8_3(m_state);
		}
	}
	class CMonsterCreater_Stage8_3 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_3(CStageState state) {
			super(state, (int)0x02);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage8_4(m_state);
		}
	
	}
	class CMonsterCreater_Stage8_4 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_4(CStageState state) {
			super(state, (int)0x03);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage8_5(m_state);
		}
	
	}
	class CMonsterCreater_Stage8_5 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_5(CStageState state) {
			super(state, (int)0x04);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			layerThis.bNightMode = true;
			
			return new CMonsterCreater_Stage8_6(m_state);
		}
	
	}
	class CMonsterCreater_Stage8_6 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_6(CStageState state) {
			super(state, (int)0x05);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage8_7(m_state);
		}
	
	}
	class CMonsterCreater_Stage8_7 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_7(CStageState state) {
			super(state, (int)0x06);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage8_8(m_state);
		}
	
	}
	
	class CMonsterCreater_Stage8_8 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_8(CStageState state) {
			super(state, (int)0x07);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage8_9(m_state);
		}
	
	}
	class CMonsterCreater_Stage8_9 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_9(CStageState state) {
			super(state, (int)0x08);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage8_10(m_state);
		}
	
	}

	class CMonsterCreater_Stage8_10 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_10(CStageState state) {
			super(state, (int)0x09);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage8_11(m_state);
		}
	
	}
	
	class CMonsterCreater_Stage8_11 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_11(CStageState state) {
			super(state, (int)0x0A);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			if(UserInfo.MissionStageInfo[7].nState != UserInfo.CStageInfo.StageState_Cleared) {
				UserInfo.MissionStageInfo[7].nState = UserInfo.CStageInfo.StageState_Cleared;
				if(UserInfo.MissionStageInfo[8].nState == UserInfo.CStageInfo.StageState_Locked)
					UserInfo.MissionStageInfo[8].nState = UserInfo.CStageInfo.StageState_UnLocked;
			}
			
			return null;
		}
	
	}
	
	class CMonsterCreater_Stage8_1 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_1(CStageState state) {
			super(state, (int)0x00);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			// Places three people on the first three stage targets (x, y from ptTarget, z from
			// ptPos). Stage must provide at least three of each. The SetHelp values step up 0.5,
			// 1.0, 1.5 per person.
			CPerson person = new CPerson(PersonSpriteData, 
					stage.ptTarget[0].x,
					stage.ptTarget[0].y,
					stage.ptPos[0].z,
					1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);
			
			person = new CPerson(PersonManSpriteData, 
					stage.ptTarget[1].x,
					stage.ptTarget[1].y,
					stage.ptPos[1].z,
					0, 1);
			person.SetHelp(1.0f);
			listPerson.add(person);
			
			person = new CPerson(PersonSpriteData, 
					stage.ptTarget[2].x,
					stage.ptTarget[2].y,
					stage.ptPos[2].z,
					1, 0);
			person.SetHelp(1.5f);
			listPerson.add(person);
			
			return new CMonsterCreater_Stage8_2(m_state);
		}
	
	}
	
	class CMonsterCreater_Stage9_2 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_2(CStageState state) {
			super(state, (int)0x01);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage9_3(m_state);
		}
	}
	class CMonsterCreater_Stage9_3 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_3(CStageState state) {
			super(state, (int)0x02);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage9_4(m_state);
		}
	
	}
	class CMonsterCreater_Stage9_4 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_4(CStageState state) {
			super(state, (int)0x03);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage9_5(m_state);
		}
	
	}
	class CMonsterCreater_Stage9_5 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_5(CStageState state) {
			super(state, (int)0x04);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			layerThis.bNightMode = true;
			
			return new CMonsterCreater_Stage9_6(m_state);
		}
	
	}
	class CMonsterCreater_Stage9_6 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_6(CStageState state) {
			super(state, (int)0x05);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage9_7(m_state);
		}
	
	}
	class CMonsterCreater_Stage9_7 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_7(CStageState state) {
			super(state, (int)0x06);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage9_8(m_state);
		}
	
	}
	
	class CMonsterCreater_Stage9_8 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_8(CStageState state) {
			super(state, (int)0x07);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage9_9(m_state);
		}
	
	}
	class CMonsterCreater_Stage9_9 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_9(CStageState state) {
			super(state, (int)0x08);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage9_10(m_state);
		}
	
	}

	class CMonsterCreater_Stage9_10 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_10(CStageState state) {
			super(state, (int)0x09);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			ReleaseAllEnemyData();
			CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size()-1));
			
			return new CMonsterCreater_Stage9_11(m_state);
		}
	}
	
	class CMonsterCreater_Stage9_11 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_11(CStageState state) {
			super(state, (int)0x0A);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			if(UserInfo.MissionStageInfo[8].nState != UserInfo.CStageInfo.StageState_Cleared) {
				UserInfo.MissionStageInfo[8].nState = UserInfo.CStageInfo.StageState_Cleared;
				if(UserInfo.MissionStageInfo[9].nState == UserInfo.CStageInfo.StageState_Locked)
					UserInfo.MissionStageInfo[9].nState = UserInfo.CStageInfo.StageState_UnLocked;
			}
			
			return null;
		}
	
	}
	
	class CMonsterCreater_Stage9_1 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_1(CStageState state) {
			super(state, (int)0x00);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			// Four people here. Only the second uses a stage target (index 7), so ptTarget needs
			// at least eight entries. The others sit at fixed x with y measured down from the
			// layer height.
			CPerson person = new CPerson(PersonSpriteData, 
					512.0f,
					GameLayer.this.height - 40.0f,
					-700.0f,
					1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);
			
			person = new CPerson(PersonManSpriteData, 
					stage.ptTarget[7].x,
					stage.ptTarget[7].y,
					-600.0f,
					1, 1);
			person.SetHelp(1.5f);
			listPerson.add(person);
			
			person = new CPerson(PersonSpriteData, 
					702.0f,
					GameLayer.this.height - 208.0f,
					-600.0f,
					1, 0);
			person.SetHelp(2.0f);
			listPerson.add(person);
			
			person = new CPerson(PersonSpriteData, 
					111.0f,
					GameLayer.this.height - 168.0f,
					-600.0f,
					1, 0);
			person.SetHelp(2.5f);
			listPerson.add(person);
			
			return new CMonsterCreater_Stage9_2(m_state);
		}
	
	}
	class COPCrashEffect extends CJunLayer.CBottleCrashEffect
	{
		int m_nCiphers = 0;
		float m_fOffX;
		float m_fTime = 0.0f;
		
		CCSprite sprOPIcon;
		CCSprite sprOPX;
		CCLabelAtlas lblaNum;
		
		public COPCrashEffect(float fX, float fY) {
			super();
			// Atlas glyphs are 12x15 pixels, starting at '0'.
			lblaNum = CCLabelAtlas.label("0", "sorce/menu/Font_OnekillPoint.png", 12, 15,'0');
			lblaNum.setAnchorPoint(0, 0.5f);
			
			sprOPIcon = CCSprite.sprite("sorce/OP_image.png");
			sprOPIcon.setAnchorPoint(1.0f, 0.5f);
			// Icon is the 23x29 area at the image origin. The "x" mark below is the 9x11 area just
			// right of it, at x=23.
			sprOPIcon.setTextureRect(0, 0, 23, 29, Boolean.valueOf(false));
			
			sprOPX = CCSprite.sprite("sorce/OP_image.png");
			sprOPX.setAnchorPoint(1.0f, 0.5f);
			sprOPX.setTextureRect(23, 0, 9, 11, Boolean.valueOf(false));
			
			m_nCiphers = 0;
			
			m_PosXY.x = fX;
			m_PosXY.y = fY;
			
			// One second of life. Opacity falls linearly: with 0.5 s left, 255*0.5 gives 127.
			m_fTime = 1.0f;
		}

		@Override
		public boolean FrameMove(float fElapsedTime) {
			// Returns false once the time is spent. Time is clamped at 0 so no negative opacity is
			// set.
			m_fTime -= fElapsedTime;
			if(m_fTime <= 0) {
				m_fTime = 0.0f;
				return false;
			}
			
			lblaNum.setOpacity((int)(255*m_fTime));
			sprOPIcon.setOpacity((int)(255*m_fTime));
			sprOPX.setOpacity((int)(255*m_fTime));
			
			return true;
		}

		@Override
		void visit(GL10 gl, float fScale) {
			CJunImage_2Pieces BG = layerThis.m_BG;
			
			//Aim X Offset
			CGPoint v = aimLayer.getPosition();
			// Scales about the aim point. At scale 1 the offset is zero. At scale 2 with aim x=400
			// and no scroll, a point at x=400 stays at 800-400=400, while x=300 draws at 200.
			float fAimOffX = v.x * (fScale-1);
			float fAimOffY = v.y * (fScale-1);

			float fDrawX = m_PosXY.x * fScale - fAimOffX + BG.m_fOrgScrollX * fScale;
			float fDrawY = m_PosXY.y * fScale - fAimOffY + BG.m_fOrgScrollY * fScale;
			
			lblaNum.setPosition(fDrawX, fDrawY + (6 * fScale));
			lblaNum.visit(gl);
			
			sprOPIcon.setPosition(fDrawX - (1.375f* fScale), fDrawY + (6.625f * fScale));
			sprOPIcon.visit(gl);
			
			sprOPX.setPosition(fDrawX, fDrawY + (6  * fScale));
			sprOPX.visit(gl);
		}
		
		@Override
		void SetNum(int nNum) {
			// Centre offset for the digit width. With 3 digits: (36+149+0.625)/2 = 92.8125, so
			// m_fOffX = -56.1875.
			m_nCiphers = CJunMath.GetCiphers(nNum);
			lblaNum.setString(nNum+"");
			
			float fHarf = ((12.0f * m_nCiphers) + 149.0f + 0.625f)/2;
			m_fOffX = fHarf - 149.0f;
		}
	}
	class COPItem extends CBottleItem
	{
		int m_nScore = 0;

		
		public COPItem(SpriteManager.STSpriteData SpriteData, float fX, float fY, float fZ, int nID, int nSocre)
		{
			super(SpriteData, fX, fY, fZ, nID);
			nSelectedAni = 0;
			m_nScore = nSocre;
		}

		@Override
		boolean FrameMove(float fElapsedTime) {
			
			// Animation 0 loops. When animation 1 (the break) plays to its end, the item spawns
			// its crash effect once and returns false.
			nFrameCount++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size()) {
				if(nSelectedAni == 1) {
					CBottleCrashEffect pEffect = new COPCrashEffect(m_PosXY.x, m_PosXY.y);
					
					// The score shown comes from the UserInfo entry at m_nID, not from m_nScore.
					// That entry must be a COPItemInfo or the cast throws.
					UserInfo.COPItemInfo statitem = (UserInfo.COPItemInfo) UserInfo.listBottleItemInfo.get(m_nID);
					pEffect.SetNum(statitem.m_nScore);

					listBottleCrash.add(pEffect);

					return false;
				}else
					nFrameCount = 0;
			}
			
			return true;
		}

		@Override
		void Hit(float fDamage) {

			// Only the first hit counts. Later hits while animation 1 plays are ignored.
			if(nSelectedAni == 0) {
				nSelectedAni = 1;
				
				UserInfo.COPItemInfo statitem = (UserInfo.COPItemInfo) UserInfo.listBottleItemInfo.get(m_nID);
				// State 3 is written to the shared item info, so it outlives this sprite.
				statitem.m_byState = UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_RESERV;
				
				float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_grassbreak, fVolume, fVolume, 0, 0, 1.0f);
				nFrameCount = 0;
			}
		}
		
	}
	
	/**
	 * Operation mode picker. It opens on the stored UserInfo.byOrMode and draws and takes touches
	 * only while active.
	 */
	class COrgSetup extends CJunAniSprite
	{
		boolean m_bActive = false;
		
		public COrgSetup(SpriteManager.STSpriteData SpriteData, float fX, float fY) {
			super(SpriteData, fX, fY);
			nSelectedAni = UserInfo.byOrMode;
		}

		@Override
		void visit(GL10 gl, float fScale) {
			if(m_bActive) {
				super.visit(gl, fScale);
			}
		}

		void SetToucheBegin(MotionEvent event) {
			if(m_bActive) {
				float fX = event.getX() * UserInfo.fScreenWidthScale;
				// Touch y grows downward while layer y grows upward, so y is flipped against the
				// layer height. The mode row lies between height-298 and height-159. Touches in
				// the gaps between its three x ranges change nothing.
				float fY = GameLayer.this.height - (event.getY() * UserInfo.fScreenHeightScale);

				// Mode selection row
				if(fY > GameLayer.this.height - 298 && fY < GameLayer.this.height - 159) {
					if(fX > 158 && fX < 330) {
						nSelectedAni = 0;
					}
					else if(fX > 346 && fX < 455) {
						nSelectedAni = 1;
					}
					else if(fX > 471 && fX < 581) {
						nSelectedAni = 2;
					}
				}
				
				// OK
				if(fX > 360 && fX < 445 && fY > GameLayer.this.height - 350 && fY < GameLayer.this.height - 310) {
					// The OK area (height-350 to height-310) does not overlap the mode row, so a
					// single touch either picks a mode or confirms. Only confirming writes
					// byOrMode and closes the picker. Closing through SetActive instead keeps the
					// unconfirmed pick in nSelectedAni.
					switch(nSelectedAni) {
					case 0:
						UserInfo.byOrMode = 0;
						break;
					case 1:
						UserInfo.byOrMode = 1;
						break;					
					case 2:
						UserInfo.byOrMode = 2;
						break;
					}
					
					m_bActive = false;
				}
			}
			
		}

		/**
		 * Toggles: each call flips visibility.
		 */
		void SetActive() {
			if(m_bActive)
				m_bActive = false;
			else {
				m_bActive = true;
			}
		}
	}
	
	class CPerson extends CJunAniSprite {
		float m_fOrgScale = 0.16666667f;
		float m_fDisScale = 0.0f;
		boolean m_bFlip = false;
		int m_nScream = 0;
		
		public CPerson(SpriteManager.STSpriteData SpriteData, float PosX, float PosY, float PosZ, int nAniIndex, int nScream) {
			super(SpriteData, PosX, PosY);
			m_fPosZ = PosZ;
			float fDis = Math.abs(PosZ);
			// Farther depth gives a smaller sprite. For example, PosZ -1000 gives 0.5 and PosZ
			// -250 gives 2. The sign of PosZ is ignored.
			m_fDisScale = 500f/fDis;
			nSelectedAni = nAniIndex;
			m_nScream = nScream;
		}
		
		boolean FrameMove(float fElapsedTime) {
			return super.FrameMove(fElapsedTime);
		}
		
		void visit(GL10 gl, float fScale) {
			CCNode pResult = aniSet.get(nSelectedAni).get(nFrameCount);
			float fPosScaleAdjX = 0;
			float fPosScaleAdjY = 0;
			fPosScaleAdjX = aimLayer.getPosition().x * (fScale - 1);
			fPosScaleAdjY = aimLayer.getPosition().y * (fScale - 1);
			if(pResult != null) {
				// Shifts by aim*(fScale-1) so the point under the aim stays fixed while zooming.
				// For example, with aim x 100 and scale 2, a person at x 150 lands at 200, while x
				// 100 stays at 100. Background scroll is scaled the same way.
				pResult.setPosition(m_PosXY.x * fScale - fPosScaleAdjX + layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fPosScaleAdjY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale * fScale * m_fDisScale);
			if(m_bFlip) {
				// Mirrors each child around the parent origin only for this draw. The loop after
				// super.visit undoes it, so stored positions stay unflipped and never toggle from
				// frame to frame.
				for(int i = 0, nSize = pResult.getChildren().size(); i < nSize; i++) {
					CCSprite pSprite = (CCSprite) pResult.getChildren().get(i);
					float x = -pSprite.getPosition().x;
					float y = pSprite.getPosition().y;
					pSprite.setPosition(x, y);
					pSprite.setAnchorPoint(1.0f, 1.0f);
					pSprite.setFlipX(true);
				}
			}
			super.visit(gl, fScale);
			if(m_bFlip) {
				for(int i = 0, nSize = pResult.getChildren().size(); i < nSize; i++) {
					CCSprite pSprite = (CCSprite) pResult.getChildren().get(i);
					float x = -pSprite.getPosition().x;
					float y = pSprite.getPosition().y;
					pSprite.setPosition(x, y);
					pSprite.setAnchorPoint(0.0f, 1.0f);
					pSprite.setFlipX(false);
				}
			}
		}
		
		public void SetFlip() {
			m_bFlip = true;
		}
		
		public void SetHelp(float fTime) {
			CreateHelpMark(m_PosXY.x, m_PosXY.y, fTime, m_nScream);
		}
	}
	
	class CResultNumNode extends CJunFontEffect {
		public CResultNumNode(SpriteManager.STSpriteData SpriteData, float PosX, float PosY) {
			super(SpriteData, PosX, PosY);
			
		}
		
		/**
		 * Right-bottom anchor so each digit hangs left of its x.
		 */
		void visit(GL10 gl, float fScale) {
			CCNode pResult = aniSet.get(nSelectedAni).get(nFrameCount);
			pResult.setAnchorPoint(1.0f, 0.0f);
			super.visit(gl, fScale);
		}
		
		/**
		 * Loops forever and never returns false. The owner clears the list to remove these nodes.
		 */
		public boolean FrameMove(float fElapsedTime) {
			nFrameCount++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size()) {
				nFrameCount = 0;
			}
			return true;
		}
	}
	
	class CResult extends CJunAniSprite {
		float			fTime			= 0f;
		int				nOneKillPoint	= 0;
		int				nStatPoint		= 0;
		int nStep = 0;
		float fStepCount = 0;
		int m_nMedalCount = 0;
		int m_nScore = 0;
		List<CResultNumNode> listResultNum = new LinkedList<CResultNumNode>();
		List<CCLabelAtlas> listResultNum2 = new LinkedList<CCLabelAtlas>();
		
		/* CResult 설정
		 0번은 결과창, 1번은 결과 채우기, 2번은 클리어, 3번은 저장 후 종료
		 */
		
		public CResult(SpriteManager.STSpriteData SpriteData, float PosX, float PosY) {
			super(SpriteData, PosX, PosY);
		}
		
		void visit(GL10 gl, float fScale) {
			// From the clear animation on, the last frame of the fill animation stays drawn as the
			// backdrop. The clear animation is drawn on top of it after the numbers.
			if(nSelectedAni > 1) {
				CCNode pResult = aniSet.get(1).get(0);
				pResult.setPosition(m_PosXY.x, m_PosXY.y);
				pResult.visit(gl);
			}
			if(nSelectedAni <= 1) {
				super.visit(gl, fScale);
			}
			
			// Rolling digit nodes and fixed labels appear only once filling has started.
			if(nStep > 0) {
				for(int i =0, nSize = listResultNum.size(); i < nSize; i++) {
					listResultNum.get(i).visit(gl, 1);
				}
				for(int i =0, nSize = listResultNum2.size(); i < nSize; i++) {
					listResultNum2.get(i).visit(gl);
				}
			}
			
			CCNode pResult = aniSet.get(nSelectedAni).get(nFrameCount);
			pResult.setPosition(m_PosXY.x, m_PosXY.y);
			if(nSelectedAni > 1) {
				super.visit(gl, fScale);
			}
		}
		
		void Init() {
			nSelectedAni	= 0;
			nFrameCount		= 0;
			fTime			= 0f;
			nOneKillPoint	= 0;
			nStatPoint		= 0;
			nStep = 0;
			fStepCount = 0;
			m_nMedalCount = 0;
			m_nScore = 0;
			listResultNum.clear();
			listResultNum2.clear();
			
			for(int i = 0; i < 20; i++) {
				// Keys are (stage+1)*100 plus 0 to 19, so stage 0 reads 100 to 119. Each counted
				// item is moved from state 3 to 1 so it is only counted once.
				UserInfo.CBottleItemInfo base = UserInfo.listBottleItemInfo.get(((layerThis.m_nStage + 1) * 100) + i);
				if(base != null) {
					if(base.m_byType == 0) {
						UserInfo.CStatItemInfo pItem = (UserInfo.CStatItemInfo)base;
						if(pItem.m_byState == UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_RESERV) {
							nStatPoint++;
							pItem.m_byState = UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_GET;
						}
					} else if(base.m_byType == 1) {
						UserInfo.COPItemInfo pItem = (UserInfo.COPItemInfo)base;
						if(pItem.m_byState == UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_RESERV) {
							nOneKillPoint += pItem.m_nScore;
							pItem.m_byState = UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_GET;
						}
					}
				}
			}
		}
		
		boolean FrameMove(float fElapsedTime) {
			nFrameCount++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size()) {
				// The result window animation plays once, then switches to fill and creates one
				// rolling digit per cipher of the one-kill count, 12 px apart.
				if(nSelectedAni == 0) {
					nSelectedAni = 1;
					nStep = 1;
					for(int i =0, nSize = CJunMath.GetCiphers(layerThis.nOneKillCount); i < nSize; i++) {
						CResultNumNode pNode = new CResultNumNode(ResultNumSpriteData, m_PosXY.x + 163 - (i * 12) - 19, m_PosXY.y + 235 - 97 + 9);
						listResultNum.add(pNode);
					}
					
					nOneKillPoint	= 0;
					nStatPoint		= 0;
					// Counters are reset and the scan repeated here. Init has already moved state
					// 3 items to state 1, so this only counts items that reached state 3 after
					// Init.
					for(int i = 0; i < 20; i++) {
						UserInfo.CBottleItemInfo base = UserInfo.listBottleItemInfo.get(((layerThis.m_nStage + 1) * 100) + i);
						if(base != null) {
							if(base.m_byType == 0) {
								UserInfo.CStatItemInfo pItem = (UserInfo.CStatItemInfo)base;
								if(pItem.m_byState == UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_RESERV) {
									nStatPoint++;
									pItem.m_byState = UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_GET;
								}
							} else if(base.m_byType == 1) {
								UserInfo.COPItemInfo pItem = (UserInfo.COPItemInfo)base;
								if(pItem.m_byState == UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_RESERV) {
									nOneKillPoint += pItem.m_nScore;
									pItem.m_byState = UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_GET;
								}
							}
						}
					}
				} else if(nSelectedAni == 2) {
					nSelectedAni = 3;
					
				}
				nFrameCount = 0;
			}
		
			CCNode pResult = aniSet.get(nSelectedAni).get(nFrameCount);
			pResult.setPosition(m_PosXY.x, m_PosXY.y);
			pResult.setAnchorPoint(0.0f, 0.0f);
			
			// About one second into the save and exit animation, both save files are written.
			// Returning false ends this sprite.
			if(nSelectedAni == 3) {
				fTime += fElapsedTime;
				if(fTime >= 1) {
					UserInfo.FileSave();
					UserInfo.FileSaveBottleState();
					return false;
				}
			}
			
			if(nSelectedAni == 1) {
				if(nStep == 1) {
					fStepCount += fElapsedTime;
					for(int i = 0,nSize = listResultNum.size(); i < nSize; i++) {
						listResultNum.get(i).FrameMove(fElapsedTime);
					}
					
					// After one second the rolling digits are swapped for a fixed label. The next
					// value's digits are then started, one row lower.
					if(fStepCount >= 1) {
						CCLabelAtlas pFont = CCLabelAtlas.label("" + layerThis.nOneKillCount, "sorce/result_font.png", 12, 16, '0');
						pFont.setAnchorPoint(1.0f, 1.0f);
						pFont.setPosition(m_PosXY.x + 163 + 6 - ((CJunMath.GetCiphers(layerThis.nOneKillCount) * 12) - 1) - 19, m_PosXY.y + 235 - 97 + 9);
						listResultNum2.add(pFont);
						
						listResultNum.clear();
						for(int i =0, nSize = CJunMath.GetCiphers(layerThis.nMaxCombo); i < nSize; i++) {
							CResultNumNode pNode = new CResultNumNode(ResultNumSpriteData, m_PosXY.x + 163 - (i * 12) - 43, m_PosXY.y + 235 - 97 - 27 + 9);
							listResultNum.add(pNode);
						}
						nStep = 2;
						fStepCount = 0;
					}
				} else if(nStep == 2) {
					fStepCount += fElapsedTime;
					for(int i = 0,nSize = listResultNum.size(); i < nSize; i++) {
						listResultNum.get(i).FrameMove(fElapsedTime);
					}
					
					if(fStepCount >= 1) {
						CCLabelAtlas pFont = CCLabelAtlas.label("" + layerThis.nMaxCombo, "sorce/result_font.png", 12, 16, '0');
						pFont.setAnchorPoint(1.0f, 1.0f);
						pFont.setPosition(m_PosXY.x + 163 + 6 - ((CJunMath.GetCiphers(layerThis.nMaxCombo) * 12) - 1) - 43, m_PosXY.y + 235 - 97 - 27 + 9);
						listResultNum2.add(pFont);
						
						listResultNum.clear();
						
						// Each difficulty adds a tier value for counts of 1, 2-5, 6-10, 11-20 and
						// 21 or more. The tiers start at 1, 2, 3 and 4 for easy to extreme. For
						// example, easy 7 and hard 1 give 3+3, and 4 one-kills times combo 3 add
						// 12, for a total of 18.
						if(layerThis.nEasyScore >= 21)  {
							m_nScore += 5;
						} else if(layerThis.nEasyScore >= 11) {
							m_nScore += 4;
						} else if(layerThis.nEasyScore >= 6) {
							m_nScore += 3;
						} else if(layerThis.nEasyScore >= 2) {
							m_nScore += 2;
						} else if(layerThis.nEasyScore == 1) {
							m_nScore += 1;
						}
						
						if(layerThis.nNormalScore >= 21)  {
							m_nScore += 6;
						} else if(layerThis.nNormalScore >= 11) {
							m_nScore += 5;
						} else if(layerThis.nNormalScore >= 6) {
							m_nScore += 4;
						} else if(layerThis.nNormalScore >= 2) {
							m_nScore += 3;
						} else if(layerThis.nNormalScore == 1) {
							m_nScore += 2;
						}
						
						if(layerThis.nHardScore >= 21)  {
							m_nScore += 7;
						} else if(layerThis.nHardScore >= 11) {
							m_nScore += 6;
						} else if(layerThis.nHardScore >= 6) {
							m_nScore += 5;
						} else if(layerThis.nHardScore >= 2) {
							m_nScore += 4;
						} else if(layerThis.nHardScore == 1) {
							m_nScore += 3;
						}
						
						if(layerThis.nExtremeScore >= 21)  {
							m_nScore += 8;
						} else if(layerThis.nExtremeScore >= 11) {
							m_nScore += 7;
						} else if(layerThis.nExtremeScore >= 6) {
							m_nScore += 6;
						} else if(layerThis.nExtremeScore >= 2) {
							m_nScore += 5;
						} else if(layerThis.nExtremeScore == 1) {
							m_nScore += 4;
						}
						
						m_nScore += layerThis.nOneKillCount * layerThis.nMaxCombo;
						
						// Added to the global score exactly once, when step 2 ends.
						UserInfo.nScore += m_nScore;
						
						for(int i =0, nSize = CJunMath.GetCiphers(m_nScore); i < nSize; i++) {
							CResultNumNode pNode = new CResultNumNode(ResultNumSpriteData, m_PosXY.x + 163 - (i * 12) - 39, m_PosXY.y + 235 - 97 - 54 + 11);
							listResultNum.add(pNode);
						}
						
						nStep = 3;
						fStepCount = 0;
					}
				} else if(nStep == 3) {
					fStepCount += fElapsedTime;
					
					for(int i = 0,nSize = listResultNum.size(); i < nSize; i++) {
						listResultNum.get(i).FrameMove(fElapsedTime);
					}
					
					if(fStepCount >= 1) {
						CCLabelAtlas pFont = CCLabelAtlas.label("" + m_nScore, "sorce/result_font.png", 12, 16, '0');
						pFont.setAnchorPoint(1.0f, 0.0f);
						pFont.setPosition(m_PosXY.x + 163 + 6 - ((CJunMath.GetCiphers(m_nScore) * 12) - 1) - 39, m_PosXY.y + 235 - 97 - 54 + 11);
						listResultNum2.add(pFont);

						listResultNum.clear();
						for(int i =0, nSize = CJunMath.GetCiphers(nOneKillPoint); i < nSize; i++) {
							CResultNumNode pNode = new CResultNumNode(ResultNumSpriteData, m_PosXY.x + 163 - (i * 12), m_PosXY.y + 235 - 97 - 81 + 8);
							listResultNum.add(pNode);
						}
						nStep = 4;
						fStepCount = 0;
					}
				} else if(nStep == 4) {
					fStepCount += fElapsedTime;
					
					for(int i = 0,nSize = listResultNum.size(); i < nSize; i++) {
						listResultNum.get(i).FrameMove(fElapsedTime);
					}
					
					if(fStepCount >= 1) {
						CCLabelAtlas pFont = CCLabelAtlas.label("" + nOneKillPoint, "sorce/result_font.png", 12, 16, '0');
						pFont.setAnchorPoint(1.0f, 0.0f);
						pFont.setPosition(m_PosXY.x + 163 + 6 - ((CJunMath.GetCiphers(nOneKillPoint) * 12) - 1), m_PosXY.y + 235 - 97 - 81 + 8);
						listResultNum2.add(pFont);
						
						listResultNum.clear();
						for(int i =0, nSize = CJunMath.GetCiphers(nStatPoint); i < nSize; i++) {
							CResultNumNode pNode = new CResultNumNode(ResultNumSpriteData, m_PosXY.x + 163 - (i * 12), m_PosXY.y + 235 - 97 - 108 + 8);
							listResultNum.add(pNode);
						}
						nStep = 5;
						fStepCount = 0;
					}
				} else if(nStep == 5) {
					fStepCount += fElapsedTime;
					
					for(int i = 0,nSize = listResultNum.size(); i < nSize; i++) {
						listResultNum.get(i).FrameMove(fElapsedTime);
					}
					
					if(fStepCount >= 1) {
						CCLabelAtlas pFont = CCLabelAtlas.label("" + nStatPoint, "sorce/result_font.png", 12, 16, '0');
						pFont.setAnchorPoint(1.0f, 0.0f);
						pFont.setPosition(m_PosXY.x + 163 + 6 - ((CJunMath.GetCiphers(nStatPoint) * 12) - 1), m_PosXY.y + 235 - 97 - 108 + 8);
						listResultNum2.add(pFont);
						
						listResultNum.clear();
						nStep = 6;
						fStepCount = 0;
					}
				} else if(nStep == 6)  {// 사용자가 터치하던 시간 초과시 끝남.
					fStepCount += fElapsedTime;
					// Timeout and touch both commit the points and switch to animation 2. Both
					// require animation 1, so the points are added only once.
					if(fStepCount >= 3f) {
						UserInfo.nStatPoint += nStatPoint;
						UserInfo.nOneKillPoint += nOneKillPoint;
						nSelectedAni = 2;
						
						float fCurrVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_success, fCurrVolume, fCurrVolume, 0, 0, 1.0f);
					}
				}
			}
			return true;
		}
		
		void SetTouchEvent(MotionEvent event) {
			// A touch ends the result screen only in step 6, after fStepCount reaches 1.
			if(nSelectedAni == 1 && nStep >= 6 && fStepCount >= 1f) {
				UserInfo.nStatPoint += nStatPoint;
				UserInfo.nOneKillPoint += nOneKillPoint;
				nSelectedAni = 2;
				
				float fCurrVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_success, fCurrVolume, fCurrVolume, 0, 0, 1.0f);
			}
		}
	}
	
	class CScopeDelay extends CJunAniSprite {
		float m_fScale = 1.0f;
		float m_fSpeed = 0.0f;
		float m_fFrameCount = 0.0f; 
		
		public CScopeDelay(SpriteManager.STSpriteData SpriteData, float fScale, float fPosX, float fPosY) {
			super(SpriteData, fPosX, fPosY);
			m_fScale = fScale;
		}
		
		boolean FrameMove(float fElapsedTime) {
			// Advances 31 frames per second times m_fSpeed. Once frame 31 is reached, the speed is
			// forced to 1.
			m_fFrameCount += m_fSpeed * fElapsedTime * 31f;
			nFrameCount = (int) m_fFrameCount;
			if(nFrameCount >= 31) {
				m_fSpeed = 1f;
			}
			// When animation 0 wraps, speed drops to 0, which hides the sprite until SetDelay is
			// called again.
			if(nFrameCount >= aniSet.get(nSelectedAni).size()) {
				if(nSelectedAni == 0) {
					m_fSpeed = 0f;
				}
				nFrameCount = 0;
				m_fFrameCount = 0f;
			}
			
			CCNode pResult = aniSet.get(nSelectedAni).get(nFrameCount);
			pResult.setPosition(m_PosXY.x, m_PosXY.y);
			pResult.setAnchorPoint(0.0f, 0.0f);
			pResult.setScale(m_fScale);
			
			return true;
		}
		
		/**
		 * Restarts from frame 0. A speed of 0 or less keeps the sprite hidden.
		 */
		public void SetDelay(float fSpeed) {
			m_fSpeed = fSpeed;
			nFrameCount = 0;
			m_fFrameCount = 0f;
		}
		
		public void visit(GL10 gl, float fScale) {
			if(m_fSpeed > 0) {
				super.visit(gl, fScale);
			}
		}
	}
	
	class CReloadMarkEffect extends CJunFontEffect {
		int m_nLimitLoop = 0;
		public CReloadMarkEffect(SpriteManager.STSpriteData SpriteData, float PosX, float PosY) {
			super(SpriteData, PosX, PosY);
		}
		public boolean FrameMove(float fElapsedTime) {
			nFrameCount++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size()) {
				nFrameCount = 0;
				// Plays three full loops and then asks to be removed. The counter is reset so the
				// effect can be reused.
				m_nLimitLoop++;
				if(m_nLimitLoop >= 3) {
					m_nLimitLoop = 0;
					return false;
				}
			}
			
			return true;
		}
		void visit(GL10 gl, float fScale) {
			CCNode pResult = aniSet.get(nSelectedAni).get(nFrameCount);
			float x = aimLayer.getPosition().x;
			// Drawn 80 units above the aim position, ignoring its own position and the scale.
			float y = aimLayer.getPosition().y + 80;
			
			pResult.setPosition(x, y);
			if(pResult != null) {
				pResult.visit(gl);
			}
		}
	}

	// Prepair

	class CSpang
	{
		boolean	bSpanging	= false;	// 발사 (총알효과)
		
		CGPoint	vecUp;					// 반동으로 인한 조준점 소폭 상승
		CGPoint	vecAimOrg;				// 실제 터치 입력점
		CGPoint	vecSceneOrg;			// 계산된 장면내의 위치
		CGPoint	vecSpang;				// 랜덤한 스팡거림 머리방향

		// Direction

		public CSpang()
		{
			vecUp		= new CGPoint();
			vecAimOrg	= new CGPoint();
			vecSceneOrg = new CGPoint();
			vecSpang	= new CGPoint();

			SetRandomDirection();
		}

		public void SetRandomDirection()
		{
			// Each component is uniform in [-1000, 1000) before it is scaled to unit length.
			vecSpang.x = (float)(Math.random() * 2.0 - 1) * 1000.0f;
			vecSpang.y = (float)(Math.random() * 2.0 - 1) * 1000.0f;

			float fLength = CJunMath.getJunVec2Length(vecSpang);
			// After this, vecSpang has length 1 and gives only a direction.
			vecSpang.x = vecSpang.x / fLength;
			vecSpang.y = vecSpang.y / fLength;
		}

		// Position

		public void SetOrg(float fX, float fY)
		{
			// A new shot starts with the scene position equal to the touch point.
			vecAimOrg.x		= fX;
			vecAimOrg.y		= fY;
			vecSceneOrg.x	= fX;
			vecSceneOrg.y	= fY;
		}

		public void SetUp(float fX, float fY)
		{
			UserInfo.CRifleInfo rifle	= (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			UserInfo.CMuzzleInfo muzzle	= (UserInfo.CMuzzleInfo) UserInfo.listMuzzle.get(UserInfo.nEquipedMuzzle);

			// Recoil rise in pixels, with the muzzle value taken as a percent. For example, rifle
			// recoil 3 with muzzle 50 gives 100 * 3 * 0.5 / 6 = 25.
			float fRecoil				= 100.0f * rifle.fRecoil * (muzzle.fRecoil * 0.01f) / 6.0f;

			vecUp.x		= fX;
			vecUp.y		= fY + fRecoil;
			// Keep the raised aim point inside the layer, between 0 and height.
			if(vecUp.y >= height)
				vecUp.y = height;
			if(vecUp.y <= 0.0f)
				vecUp.y = 0.0f;

			// Marks a shot in progress.
			bSpanging	= true;
		}
	}

	class CStage
	{
		int							m_nStepCount	= 0;
		CStageState					state			= null;
		CJunMath.Vector3			ptPos[]			= new CJunMath.Vector3[9];
		CGPoint						ptTarget[]		= new CGPoint[9];

		public void Create()
		{
		}

		public void Release()
		{
		}

		public void PreVisit(GL10 gl)
		{
			layerThis.PreVisitLoop(gl, "sorce/", "_FontEffect_combo.png", 551, 554);
			layerThis.PreVisit(gl, "sorce/fire.png");
			layerThis.PreVisit(gl, "sorce/BattleUI_Bullet_Plus.png");
			layerThis.PreVisit(gl, "sorce/butten_cash.png");
			layerThis.PreVisit(gl, "sorce/butten_menu.png");
			layerThis.PreVisit(gl, "sorce/Keypad_concentrate_b.png");
			layerThis.PreVisit(gl, "sorce/Keypad_joystic.png");
			layerThis.PreVisit(gl, "sorce/Keypad_shoot_b.png");
			layerThis.PreVisit(gl, "sorce/Keypad_zoomin_b.png");
			layerThis.PreVisit(gl, "sorce/Keypad_zoomout_b.png");
			layerThis.PreVisit(gl, "sorce/UI_font.png");
			layerThis.PreVisitLoop(gl, "sorce/BattleUI_Wind_Left_", ".png", 1, 5);
			layerThis.PreVisitLoop(gl, "sorce/BattleUI_Wind_Right_", ".png", 1, 5);
			layerThis.PreVisitLoop(gl, "sprite/", ".png", 4, 4);
			layerThis.PreVisitLoop(gl, "sprite/", ".png", 52, 53);
			layerThis.PreVisitLoop(gl, "sprite/", ".png", 201, 208);
			layerThis.PreVisitLoop(gl, "sprite/", ".png", 501, 599);
			layerThis.PreVisitLoop(gl, "sprite/", ".png", 701, 708);
			layerThis.PreVisitLoop(gl, "sprite/", ".png", 801, 805);
		}

		public void SetAttain()
		{

			// The maximum kill count is the sum of nCount over all 8 encounters of every
			// sub-stage, so state must already be loaded.
			int nMaxCount	= 0;
			for(int i = 0; i < state.listStageNodes.size(); i++)
			{
				CStageState_SubStageNode subStage	= state.listStageNodes.get(i);

				for(int j = 0; j < 8; j++)
					nMaxCount	+= subStage.m_EncounterNodes[j].nCount;
			}
			m_attain.SetMaxKill(nMaxCount);
		}

		public boolean StepedPreLoad()
		{
			return false;
		}

		public boolean ClearCheck()
		{
			return false;
		}

		public void GoNextStage()
		{
			// Restart the character animation, re-centre the aim and leave zoom.
			layerThis.character.nSelectedFrames	= 0;
			layerThis.character.fCharacterFrameCount= 0.0f;
			aimLayer.setPosition(layerThis.width / 2.0f, layerThis.height / 2.0f);
			aimLayer.bZoomIn				= false;
		}

		public void GameOver()
		{
			layerThis.character.nSelectedFrames	= 0;
			layerThis.character.fCharacterFrameCount= 0.0f;
			aimLayer.setPosition(layerThis.width / 2.0f, layerThis.height / 2.0f);
			aimLayer.bZoomIn				= false;
		}

		public void SetPlay()
		{
		}

		public void onSaveInstanceState(Bundle outState)
		{
		}

		public void RestoreSavedInstanceState(Bundle inState)
		{
		}
	}

	class CStage1 extends CStage
	{
		CStage1()
		{
			super();
		}

		@Override
		public void SetPlay()
		{
			creater				= new CMonsterCreater_Stage1_1();

			// The person's y is height - 242 (279 up, then 37 back down), 400 deep.
			CPerson person		= new CPerson(PersonManSpriteData, 138.0f, height - 279.0f + 37.0f, -400.0f, 0, 1);
			person.SetFlip();
			person.SetHelp(0.5f);
			listPerson.add(person);

			CreateBottleItems(1);
		}

		@Override
		public void Create()
		{
			ReleaseAllEnemyData();
			// This fixed value replaces whatever SetAttain would compute.
			m_attain.m_nMaxKill	= 31;
		}

		@Override
		public void Release()
		{
			// Lists are cleared before their memory managers release the pooled data.
			listJombieA.clear();
			listJombieD.clear();
			listJombieG.clear();
			listJombieD_Boss20.clear();
			listLight.clear();
			listTrap.clear();
			listFailedTrap.clear();

			dmJombieA.ReleaseAllData();
			dmJombieD.ReleaseAllData();
			dmJombieG.ReleaseAllData();
			dmJombieD_Boss20.ReleaseAllData();

			JombieASpriteData	= null;
			JombieDSpriteData	= null;
			JombieGSpriteData	= null;
			BossCSpriteData		= null;
			LightSpriteData		= null;
			CrashedLightData	= null;
			Trap1SpriteData		= null;
			crashedLight		= null;

			UserInfo.ReleaseCachedSprite("sprite/1301_zombie_A.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1319_zombie_I.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1304_zombie_D.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1317_zombie_g.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1451_ev_a.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1452_ev_b.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1467_ev_g.bspr");


			// The background is only created at step 7, so it can still be null here.
			if(m_BG != null)
				m_BG.Release();
			m_BG				= null;
		}

		@Override
		public boolean StepedPreLoad()
		{
			// Loads one asset per call, so loading can be spread across frames. Keep calling until
			// it returns true, which happens once step 7 has run.
			switch(m_nStepCount)
			{
				case 0:
					JombieASpriteData	= UserInfo.getCachedSprite("sprite/1301_zombie_A.bspr");
					break;
				case 1:
					JombieDSpriteData	= UserInfo.getCachedSprite("sprite/1319_zombie_I.bspr");
					break;
				case 2:
					JombieGSpriteData	= UserInfo.getCachedSprite("sprite/1317_zombie_g.bspr");
					break;
				case 3:
					JombieD_BossSpriteData	= UserInfo.getCachedSprite("sprite/1304_zombie_D.bspr");
					break;
				case 4:
					LightSpriteData		= UserInfo.getCachedSprite("sprite/1451_ev_a.bspr");
					break;
				case 5:
					CrashedLightData	= UserInfo.getCachedSprite("sprite/1452_ev_b.bspr");
					// The light uses LightSpriteData from step 4, so it must come after that step.
					listLight.add(new CLight(LightSpriteData, 0, 0, -600.0f));
					break;
				case 6:
					Trap1SpriteData		= UserInfo.getCachedSprite("sprite/1467_ev_g.bspr");
					break;
				case 7:
					m_BG				= new CBackGroundStage1();
					break;
			}
			if(m_nStepCount >= 7)
				return true;
			else
				m_nStepCount++;
			return false;
		}

		@Override
		public void PreVisit(GL10 gl)
		{
			super.PreVisit(gl);
		}

		@Override
		public boolean ClearCheck()
		{
			boolean bCreateWave = false;
			// Wave1
			if(creater != null && layerThis.nSceneMode == 1 && creater.isAllKill() )
			{
				creater = creater.NextCreater();
				bCreateWave			= true;
				// A null next creater means the last wave is cleared. Stage data is dropped, the
				// layer switches to the result mode, and the result loop is scheduled every 0.1
				// seconds.
				if(creater == null)
				{
					JombieBSpriteData	= null;
					LightSpriteData		= null;
					CrashedLightData	= null;
					Trap1SpriteData		= null;
					crashedLight		= null;
					
					layerThis.nSceneMode	= 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					
					float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);
				}
			}
			// True whenever the creater changed, including after the final wave.
			return bCreateWave;
		}

		@Override
		public void GameOver()
		{
			// Stage data is released before the character and aim are reset.
			Release();
			super.GameOver();
		}
		
		
		@Override
		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}

		@Override
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
		}
	}

	class CStage10 extends CStage
	{		
		CStage10(){
			super();
		}

		/**
		 * Each person stands on a target point, 2 units deeper on z than the matching spawn.
		 * SetHelp values rise by 0.5, from 0.5 to 3.0.
		 */
		public void SetPlay(){
			GameLayer.this.creater = new CMonsterCreater_Stage10_1(state);
			CPerson person = new CPerson(GameLayer.this.PersonManSpriteData, ptTarget[0].x, ptTarget[0].y, ptPos[0].z - 2.0f, 0, 1);
			person.SetHelp(0.5f);
			GameLayer.this.listPerson.add(person);
			CPerson person1 = new CPerson(GameLayer.this.PersonSpriteData, ptTarget[1].x, ptTarget[1].y, ptPos[1].z - 2.0f, 0, 0);
			person1.SetHelp(1.0f);
			GameLayer.this.listPerson.add(person1);
			CPerson person2 = new CPerson(GameLayer.this.PersonSpriteData, ptTarget[2].x, ptTarget[2].y, ptPos[2].z - 2.0f, 0, 0);
			person2.SetHelp(1.5f);
			GameLayer.this.listPerson.add(person2);
			CPerson person3 = new CPerson(GameLayer.this.PersonManSpriteData, GameLayer.this.stage.ptTarget[3].x, GameLayer.this.stage.ptTarget[3].y, GameLayer.this.stage.ptPos[3].z - 2.0f, 0, 1);
			person3.SetHelp(2.0f);
			GameLayer.this.listPerson.add(person3);
			CPerson person4 = new CPerson(GameLayer.this.PersonSpriteData, GameLayer.this.stage.ptTarget[4].x, GameLayer.this.stage.ptTarget[4].y, GameLayer.this.stage.ptPos[4].z - 2.0f, 0, 0);
			person4.SetHelp(2.5f);
			GameLayer.this.listPerson.add(person4);
			CPerson person5 = new CPerson(GameLayer.this.PersonSpriteData, GameLayer.this.stage.ptTarget[5].x, GameLayer.this.stage.ptTarget[5].y, GameLayer.this.stage.ptPos[5].z - 2.0f, 0, 0);
			person5.SetHelp(3.0f);
			GameLayer.this.listPerson.add(person5);
			GameLayer.this.CreateBottleItems(10);
		}	

		/**
		 * Loads one item per call so loading spreads over frames. First it builds one enemy sprite
		 * set per stage node, then the background, then the walls one by one. It returns true only
		 * when all are set. Each branch runs only once every field before it is non-null, so this
		 * chain fixes the load order.
		 */
		public boolean StepedPreLoad() {
			if(m_nStepCount >= state.listStageNodes.size()){
				if(GameLayer.this.m_BG == null)
					GameLayer.this.m_BG = new CBackGroundStage5();
				else if(GameLayer.this.WallSpriteData1 == null){
					GameLayer.this.WallSpriteData1 = UserInfo.getCachedSprite("sprite/1606_stage_c_a.bspr");
					GameLayer.this.listWall.add(new CWall(GameLayer.this.WallSpriteData1, 0,0,-499));
				}
				else if(GameLayer.this.WallSpriteData2 == null){
					GameLayer.this.WallSpriteData2 =UserInfo.getCachedSprite("sprite/1606_stage_c_b.bspr");
					GameLayer.this.listWall.add(new CWall(GameLayer.this.WallSpriteData2, 0,0,-999));
				}
				else if(GameLayer.this.WallSpriteData3 == null){
					GameLayer.this.WallSpriteData3 = UserInfo.getCachedSprite("sprite/1607_stage_c_c.bspr");
					GameLayer.this.listWall.add(new CWall(GameLayer.this.WallSpriteData3, 0,0,-300));
				}
				else if(GameLayer.this.WallSpriteData4 == null){
					GameLayer.this.WallSpriteData4 = UserInfo.getCachedSprite("sprite/1608_stage_obj.bspr");
					GameLayer.this.listWall.add(new CWall(GameLayer.this.WallSpriteData4, 0,0,-900));
				}
				else 
					return true;
			}else{
				GameLayer.this.CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
			}
			// Counts every step, including the ones after the node list.
			m_nStepCount++;
			return false;
		}

		public void Create(){
			// Frees the previous stage's enemy sprites before StepedPreLoad builds new ones.
			GameLayer.this.ReleaseAllEnemyData();
			int i;
			// Nine spawn points, with y measured down from the top of the layer height.
			for(i=0;i<9;i++){
				ptPos[i] = new CJunMath.Vector3();
			}
			ptPos[0].x = 308;	ptPos[0].y = GameLayer.this.height - 312;	ptPos[0].z = -500;
			ptPos[1].x = 455;	ptPos[1].y = GameLayer.this.height - 334;	ptPos[1].z = -550;
			ptPos[2].x = 527;	ptPos[2].y = GameLayer.this.height - 284;	ptPos[2].z = -600;
			ptPos[3].x = 730;	ptPos[3].y = GameLayer.this.height - 222;	ptPos[3].z = -550;
			ptPos[4].x = 155;	ptPos[4].y = GameLayer.this.height - 343;	ptPos[4].z = -800;
			ptPos[5].x = 638;	ptPos[5].y = GameLayer.this.height - 320;	ptPos[5].z = -900;
			ptPos[6].x = 0;	ptPos[6].y = GameLayer.this.height-40;	ptPos[6].z = -500;	
			ptPos[7].x = 0;	ptPos[7].y = GameLayer.this.height-170;	ptPos[7].z = -550;	
			ptPos[8].x = 0;	ptPos[8].y = GameLayer.this.height-220;	ptPos[8].z = -800;	

			//타겟
			for(i=0;i<9;i++){
				ptTarget[i] = new CGPoint();
			}
			ptTarget[0].x = 315;	ptTarget[0].y = GameLayer.this.height-35;
			ptTarget[1].x = 460;	ptTarget[1].y = GameLayer.this.height-170;
			ptTarget[2].x = 523;	ptTarget[2].y = GameLayer.this.height-30;
			ptTarget[3].x = 725;	ptTarget[3].y = GameLayer.this.height-75;
			ptTarget[4].x = 169;	ptTarget[4].y = GameLayer.this.height-217;
			ptTarget[5].x = 640;	ptTarget[5].y = GameLayer.this.height-252;
			ptTarget[6].x = 315;	ptTarget[6].y = GameLayer.this.height-35;
			ptTarget[7].x = 460;	ptTarget[7].y = GameLayer.this.height-160;
			ptTarget[8].x = 169;	ptTarget[8].y = GameLayer.this.height-220;

			// state must be loaded here, before StepedPreLoad or SetPlay read it.
			state = new CStageState("HEX/Mission10.HEX");
			SetAttain();
		}

		public void Release(){

			GameLayer.this.ReleaseAllEnemyData();
			GameLayer.this.WallSpriteData1 = null;
			GameLayer.this.WallSpriteData2 = null;
			GameLayer.this.WallSpriteData3 = null;
			GameLayer.this.WallSpriteData4 = null;
			// These paths must match the ones passed to getCachedSprite in StepedPreLoad.
			UserInfo.ReleaseCachedSprite("sprite/1606_stage_c_a.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1606_stage_c_b.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1607_stage_c_c.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1608_stage_obj.bspr");
			if(GameLayer.this.m_BG != null)
				GameLayer.this.m_BG.Release();
			GameLayer.this.m_BG = null;
		}

		public void PreVisit(GL10 gl){
			super.PreVisit(gl);
		}

		public boolean ClearCheck(){
			boolean bReturn = false;
			// Moves on only while playing (nSceneMode 1) and once the current wave is fully
			// killed. NextCreater releases the old wave, so the old reference is dropped at once.
			if(GameLayer.this.creater != null && GameLayer.this.layerThis.nSceneMode == 1 && GameLayer.this.creater.isAllKill()){
				GameLayer.this.creater = GameLayer.this.creater.NextCreater();
				// no further creater means the stage is cleared
				if(GameLayer.this.creater == null){
					// Mode 2 stops further clear checks, because the guard above needs mode 1.
					GameLayer.this.layerThis.nSceneMode = 2;
					GameLayer.this.layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					GameLayer.this.sound_pool.play(GameLayer.this.sound_pointup, fVolume, fVolume, 0, 0,1.0f);
				}
				// True on every wave change, not only when the stage is cleared.
				bReturn = true;
			}
			return bReturn;
		}

		public void GameOver(){
			// Stage resources are freed before the base game-over handling runs.
			Release();
			super.GameOver();
		}
		
		public synchronized void onSaveInstanceState(Bundle outState) {
			
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState){
			
		}
	}

	class CStage11 extends CStage
	{		
		CStage11(){
			super();
		}

		public void SetPlay(){
			GameLayer.this.creater = new CMonsterCreater_Stage11_1(state);
			// Placed at target x 138, on the same height - 279 + 37 line the targets use.
			CPerson person = new CPerson(GameLayer.this.PersonManSpriteData, 138.0f, GameLayer.this.height - 279.0f + 37.0f, -400.0f, 0, 1);
			person.SetFlip();
			person.SetHelp(0.5f);
			GameLayer.this.listPerson.add(person);
			GameLayer.this.CreateBottleItems(11);
		}	

		public boolean StepedPreLoad() {
			if(m_nStepCount >= state.listStageNodes.size()){
				if(GameLayer.this.m_BG == null)
					GameLayer.this.m_BG = new CBackGroundStage1();
				else if(GameLayer.this.LightSpriteData == null){
					GameLayer.this.LightSpriteData = UserInfo.getCachedSprite("sprite/1451_ev_a.bspr");
				}
				else if(GameLayer.this.CrashedLightData == null){
					GameLayer.this.CrashedLightData = UserInfo.getCachedSprite("sprite/1452_ev_b.bspr");
				}
				else if(GameLayer.this.Trap1SpriteData == null){
					GameLayer.this.Trap1SpriteData = UserInfo.getCachedSprite("sprite/1467_ev_g.bspr");
					// The light is added only once all three light sprites are cached.
					GameLayer.this.listLight.add(new CLight(GameLayer.this.LightSpriteData, 0,0,-600));
				}
				else 
					return true;
			}else{
				GameLayer.this.CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
			}
			m_nStepCount++;
			return false;
		}

		public void Create(){
			GameLayer.this.ReleaseAllEnemyData();
			int i;
			for(i=0;i<9;i++){
				ptPos[i] = new CJunMath.Vector3();
			}
			// Spawns sit at x 810, just past the 800-wide background, and walk to targets at x 138
			// on the same height. Only slots 0 to 6 are set here.
			ptPos[0].x = 810;	ptPos[0].y = GameLayer.this.height - 318 + 37;	ptPos[0].z = -500;
			ptPos[1].x = 810;	ptPos[1].y = GameLayer.this.height - 297 + 37;	ptPos[1].z = -520;
			ptPos[2].x = 810;	ptPos[2].y = GameLayer.this.height - 276 + 37;	ptPos[2].z = -550;
			ptPos[3].x = 810;	ptPos[3].y = GameLayer.this.height - 257 + 37;	ptPos[3].z = -570;
			ptPos[4].x = 810;	ptPos[4].y = GameLayer.this.height - 238 + 37;	ptPos[4].z = -590;
			ptPos[5].x = 810;	ptPos[5].y = 395;	ptPos[5].z = -599;
			ptPos[6].x = 810;	ptPos[6].y = 431;	ptPos[6].z = -599;

			//타겟
			for(i=0;i<9;i++){
				ptTarget[i] = new CGPoint();
			}
			ptTarget[0].x = 138;	ptTarget[0].y = GameLayer.this.height - 318 + 37;
			ptTarget[1].x = 138;	ptTarget[1].y = GameLayer.this.height - 297 + 37;
			ptTarget[2].x = 138;	ptTarget[2].y = GameLayer.this.height - 276 + 37;
			ptTarget[3].x = 138;	ptTarget[3].y = GameLayer.this.height - 257 + 37;
			ptTarget[4].x = 138;	ptTarget[4].y = GameLayer.this.height - 238 + 37;
			ptTarget[5].x = 138;	ptTarget[5].y = 395;
			ptTarget[6].x = 138;	ptTarget[6].y = 431;

			state = new CStageState("HEX/Mission11.HEX");
			SetAttain();
		}

		public void Release(){

			GameLayer.this.ReleaseAllEnemyData();
			GameLayer.this.LightSpriteData = null;
			GameLayer.this.CrashedLightData = null;
			GameLayer.this.Trap1SpriteData = null;
			// The crashed light is dropped along with its sprite data.
			GameLayer.this.crashedLight = null;
			UserInfo.ReleaseCachedSprite("sprite/1451_ev_a.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1452_ev_b.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1467_ev_g.bspr");
			if(GameLayer.this.m_BG != null)
				GameLayer.this.m_BG.Release();
			GameLayer.this.m_BG = null;
		}

		public void PreVisit(GL10 gl){
			super.PreVisit(gl);
		}

		public boolean ClearCheck(){
			boolean bReturn = false;
			if(GameLayer.this.creater != null && GameLayer.this.layerThis.nSceneMode == 1 && GameLayer.this.creater.isAllKill()){
				GameLayer.this.creater = GameLayer.this.creater.NextCreater();
				// no further creater means the stage is cleared
				if(GameLayer.this.creater == null){
					GameLayer.this.layerThis.nSceneMode = 2;
					GameLayer.this.layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					GameLayer.this.sound_pool.play(GameLayer.this.sound_pointup, fVolume, fVolume, 0, 0,1.0f);
				}
				bReturn = true;
			}
			return bReturn;
		}

		public void GameOver(){
			Release();
			super.GameOver();
		}
		
		public synchronized void onSaveInstanceState(Bundle outState) {
			
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState){
			
		}
	}
	
	class CStage12 extends CStage
	{
		CStage12()
		{
			super();
		}
		@Override
		public void SetPlay()
		{
			creater = new CMonsterCreater_Stage12_1(state);
			CPerson person = new CPerson(PersonSpriteData,  400, height-380+68, -500, 1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);
			CPerson person1 = new CPerson(PersonManSpriteData, 400, height-315+68, -550, 1, 1);
			person1.SetHelp(1.5f);
			listPerson.add(person1);
			listPerson.add(new CPerson(PersonSpriteData, 527, height-175+68, -554, 1, 0));

			listWall.add(new CWall(WallSpriteData1, 0, 68,-350));
			listWall.add(new CWall(WallSpriteData2, 0, 68,-501));
			listWall.add(new CWall(WallSpriteData3, 0, 68,-551));
			listWall.add(new CWall(WallSpriteData4, 0, 68,-553));
			
			GameLayer.this.CreateBottleItems(12);
		}	
		@Override
		public boolean StepedPreLoad()
		{
			if (m_nStepCount >= state.listStageNodes.size())
			{
				// These null checks double as progress markers, so Release must null m_BG and the
				// wall data for a later preload to run these steps again.
				if (m_BG == null)
				{
					m_BG = new CBackGroundStage2();
				}
				else if (WallSpriteData1 == null)
				{
					WallSpriteData1 = UserInfo.getCachedSprite("sprite/1602_Stage_B_a.bspr");
					listWall.add(new CWall(WallSpriteData1, 0, 68,-350));
				}
				else if (WallSpriteData2 == null)
				{
					WallSpriteData2 = UserInfo.getCachedSprite("sprite/1603_Stage_B_b.bspr");
					listWall.add(new CWall(WallSpriteData2, 0, 68,-501));
				}
				else if (WallSpriteData3 == null)
				{
					WallSpriteData3 = UserInfo.getCachedSprite("sprite/1604_Stage_B_c.bspr");
					listWall.add(new CWall(WallSpriteData3, 0, 68,-551));
				}
				else if (WallSpriteData4 == null)
				{
					WallSpriteData4 = UserInfo.getCachedSprite("sprite/1605_Stage_B_d.bspr");
					listWall.add(new CWall(WallSpriteData4, 0, 68,-553));
				}	
				else
				{
					return true;
				}
			}
			else
			{
				GameLayer.this.CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
			}
			// Keeps counting past the sub-stage count during the background and wall steps; only
			// the comparison against size() matters there.
			m_nStepCount++;
			return false;

		}
		@Override
		public void Create()
		{
			
			// Drops enemy data left by any previous stage before this one builds its positions.
			GameLayer.this.ReleaseAllEnemyData();
			/// 시작 위치 (카메라의 위치) Z는 사실 밀어두는 것이다.  
			for (int i = 0 ; i < 9 ; i++)
			{
				// Creates fresh objects for all nine slots; only slots 0 to 5 get values here, and
				// the rest keep their defaults.
				ptPos[i] = new CJunMath.Vector3();
			}
			ptPos[0].x = 615;
			// Offsets are measured from height; with a height of 480, height-380+68 is 168.
			ptPos[0].y = height-380+68;
			ptPos[0].z = -500;

			ptPos[1].x = 180;
			ptPos[1].y = height-380+68;
			ptPos[1].z = -500;

			ptPos[2].x = 240;
			ptPos[2].y = height-315+68;
			ptPos[2].z = -550;

			ptPos[3].x = 670;
			ptPos[3].y = height-315+68;
			ptPos[3].z = -550;
			
			ptPos[4].x = 488;
			ptPos[4].y = height-290+68;
			ptPos[4].z = -552;

			ptPos[5].x = 384;
			ptPos[5].y = height-259; 
			ptPos[5].z = -552;

			for (int i = 0 ; i < 9 ; i++)
			{
				ptTarget[i] = new CGPoint();
			}
			ptTarget[0].x = 400;
			ptTarget[0].y = height-380+68;

			ptTarget[1].x = 400;
			ptTarget[1].y = height-380+68;

			ptTarget[2].x = 400;
			ptTarget[2].y = height-315+68;

			ptTarget[3].x = 400;
			ptTarget[3].y = height-315+68;

			ptTarget[4].x = 527;
			ptTarget[4].y = height-175+68;
			
			ptTarget[5].x = 384;
			ptTarget[5].y = height-166;

			// state is only set here, so Create must run before StepedPreLoad or SetPlay reads
			// state.listStageNodes.
			state = new CStageState("HEX/Mission12.HEX");		
			SetAttain();
		}
		@Override
		public void Release()
		{
			GameLayer.this.ReleaseAllEnemyData();
			WallSpriteData1 = null;
			WallSpriteData2 = null;
			WallSpriteData3 = null;
			WallSpriteData4 = null;
			
			// These keys must match the paths passed to getCachedSprite in StepedPreLoad.
			UserInfo.ReleaseCachedSprite("sprite/1602_Stage_B_a.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1603_Stage_B_b.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1604_Stage_B_c.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1605_Stage_B_d.bspr");
			
			if (m_BG != null)
			m_BG.Release();
			
			m_BG = null;
		}
		@Override
		public void PreVisit(GL10 gl)
		{
			super.PreVisit(gl);
		}
		@Override
		public boolean ClearCheck()
		{
			// Acts only while nSceneMode is 1 and the current creater reports all killed.
			if ((creater != null)
			&& (layerThis.nSceneMode == 1)
			&& creater.isAllKill())
			{
				// NextCreater returns the following wave; null means the last wave is done and the
				// stage is cleared.
				creater = creater.NextCreater();
				if (creater == null)
				{
					layerThis.nSceneMode = 2; //클리어로 바꿈
					layerThis.schedule("FrameMoveResult", 0.1f);

					//------------------------------------------------
					// 결과창이 나왔음을 알리는 효과음  
					//------------------------------------------------
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);
					//------------------------------------------------
				}
				// Returns true whenever a wave ends, whether or not it was the last.
				return true;
			}
			return false;
		}
		@Override
		public void GameOver()
		{
			// Release runs before the base GameOver, so stage assets are freed first.
			Release();
			super.GameOver();
		}
		public synchronized void onSaveInstanceState(Bundle outState)
		{
			
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
		}
	}
	class CStage13 extends CStage
	{
		CStage13()
		{
			super();
		}
		
		@Override
		public void SetPlay()
		{
			creater = new CMonsterCreater_Stage13_1(state);
			
			// Reads the outer stage field, so stage must be this instance with Create already run.
			CPerson person = new CPerson(PersonSpriteData, stage.ptTarget[0].x, stage.ptTarget[0].y, stage.ptPos[0].z, 1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);
			
			CPerson person1_2 = new CPerson(PersonManSpriteData, stage.ptTarget[1].x, stage.ptTarget[1].y, stage.ptPos[1].z, 0, 1);
			person1_2.SetHelp(1.f);
			listPerson.add(person1_2);
			
			CPerson person1_3 = new CPerson(PersonSpriteData, stage.ptTarget[2].x, stage.ptTarget[2].y, stage.ptPos[2].z, 1, 0);
			person1_3.SetHelp(1.5f);
			listPerson.add(person1_3);
			
			GameLayer.this.CreateBottleItems(13);
		}	

		@Override
		public boolean StepedPreLoad()
		{
			if (m_nStepCount >= state.listStageNodes.size())
			{
				if (m_BG != null)
				{
					return true;
				}
				m_BG = new CBackGroundStage3();
				
			}
			else
			{
				GameLayer.this.CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
			}
			m_nStepCount++;
			return false;
		}
		
		@Override
		public void Create()
		{
			//스테이지 시작 위치  
			GameLayer.this.ReleaseAllEnemyData();
			
			/// 시작 위치 (카메라의 위치) Z는 사실 밀어두는 것이다.  
			for (int i = 0 ; i < 9 ; i++)
			{
				ptPos[i] = new CJunMath.Vector3();
			}
			ptPos[0].x = 156;
			ptPos[0].y = height-356;
			ptPos[0].z = -500;

			ptPos[1].x = 147;
			ptPos[1].y = height-265;
			ptPos[1].z = -550;

			ptPos[2].x = 141;
			ptPos[2].y = height-228;
			ptPos[2].z = -600;

			ptPos[3].x = 810;
			ptPos[3].y = height-148;
			ptPos[3].z = -500;
			
			ptPos[4].x = 224;
			ptPos[4].y = height-160;
			ptPos[4].z = -700;
			
			ptPos[5].x = 413;
			ptPos[5].y = height-24;
			ptPos[5].z = -550;

			ptPos[6].x = 337;
			ptPos[6].y = height-6;
			ptPos[6].z = -600;

			for (int i = 0 ; i < 9 ; i++)
			{
				ptTarget[i] = new CGPoint();
			}
			
			ptTarget[0].x = 526;
			ptTarget[0].y = height-274; 

			ptTarget[1].x = 413;
			ptTarget[1].y = height-224; 
			
			ptTarget[2].x = 337;
			ptTarget[2].y = height-206; 

			ptTarget[3].x = 14;
			ptTarget[3].y = height-148; 

			ptTarget[4].x = 231;
			ptTarget[4].y = height-24; 

			ptTarget[5].x = 413;
			ptTarget[5].y = height-224; 

			ptTarget[6].x = 337;
			ptTarget[6].y = height-206; 
			
			state = new CStageState("HEX/Mission13.HEX");		
			SetAttain();
			
		}

		@Override
		public void Release()
		{
			GameLayer.this.ReleaseAllEnemyData();
			if (m_BG != null)
			m_BG.Release();

			m_BG = null;
		}
		@Override
		public void PreVisit(GL10 gl)
		{
			super.PreVisit(gl);
		}
		@Override
		public boolean ClearCheck()
		{
			if ((creater != null)
			&& (layerThis.nSceneMode == 1)
			&& creater.isAllKill())
			{
				creater = creater.NextCreater();
				if (creater == null)
				{
					layerThis.nSceneMode = 2; //클리어로 바꿈
					layerThis.schedule("FrameMoveResult", 0.1f);

					//------------------------------------------------
					// 결과창이 나왔음을 알리는 효과음  
					//------------------------------------------------
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);
					//------------------------------------------------
				}
				return true;
			}
			return false;
		}
		@Override
		public void GameOver()
		{
			Release();
			super.GameOver();
		}
		public synchronized void onSaveInstanceState(Bundle outState)
		{
			
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
		}
	}
	
	class CStage14 extends CStage
	{
		CStage14()
		{
			super();
		}
	
		@Override
		public void SetPlay()
		{
			
			creater = new CMonsterCreater_Stage14_1(state);
			CPerson p1 = new CPerson(PersonSpriteData, 400, height-205, -650, 1, 0);
			p1.SetHelp(0.5f);
			listPerson.add(p1);
			
			CPerson p2 = new CPerson(PersonManSpriteData, 400, height-107, -700, 1, 1);
			p2.SetHelp(1.5f);
			listPerson.add(p2);
			
			CPerson p3 = new CPerson(PersonSpriteData, 192, height-333, -600, 1, 0);
			p3.SetHelp(2.0f);
			listPerson.add(p3);
			
			GameLayer.this.CreateBottleItems(14);
		}	
		@Override
		public boolean StepedPreLoad()
		{
			if (m_nStepCount >= state.listStageNodes.size())
			{
				if (m_BG != null)
				{
					return true;
				}
				m_BG = new CBackGroundStage4();
				
			}
			else
			{
				GameLayer.this.CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
			}
			m_nStepCount++;
			return false;

		}
		
		@Override
		public void Create()
		{
			//스테이지 시작 위치  
			GameLayer.this.ReleaseAllEnemyData();
			
			/// 시작 위치 (카메라의 위치) Z는 사실 밀어두는 것이다.  
			for (int i = 0 ; i < 8 ; i++)
			{
				// Stage 14 uses eight slots, 0 to 7, and all of them are set below.
				ptPos[i] = new CJunMath.Vector3();
			}
			ptPos[0].x = 191;
			ptPos[0].y = height-207;
			ptPos[0].z = -650;

			ptPos[1].x = 487;
			ptPos[1].y = height-207;
			ptPos[1].z = -650;

			ptPos[2].x = 388;
			ptPos[2].y = height-337;
			ptPos[2].z = -600;

			ptPos[3].x = 292;
			ptPos[3].y = height-105;
			ptPos[3].z = -700;
			
			ptPos[4].x = 111;
			ptPos[4].y = height-311;
			ptPos[4].z = -600;
			
			ptPos[5].x = 512;
			ptPos[5].y = height-170;
			ptPos[5].z = -700;

			ptPos[6].x = 702;
			ptPos[6].y = height-14;
			ptPos[6].z = -600;

			ptPos[7].x = 263;
			ptPos[7].y = height-170;
			ptPos[7].z = -600;

			for (int i = 0 ; i < 8 ; i++)
			{
				ptTarget[i] = new CGPoint();
			}
			
			ptTarget[0].x = 400;
			ptTarget[0].y = height-205; 

			ptTarget[1].x = 400;
			ptTarget[1].y = height-205; 
			
			ptTarget[2].x = 192;
			ptTarget[2].y = height-333; 

			ptTarget[3].x = 400;
			ptTarget[3].y = height-107; 

			ptTarget[4].x = 111;
			ptTarget[4].y = height-168; 

			ptTarget[5].x = 512;
			ptTarget[5].y = height-40; 

			ptTarget[6].x = 702;
			ptTarget[6].y = height-208; 

			ptTarget[7].x = 263;
			ptTarget[7].y = height-38; 
			
			state = new CStageState("HEX/Mission14.HEX");		
			SetAttain();
			
		}

		@Override
		public void Release()
		{
			GameLayer.this.ReleaseAllEnemyData();

			if (m_BG != null)
			m_BG.Release();

			m_BG = null;
		}
		@Override
		public void GameOver()
		{
			Release();
			super.GameOver();
		}
		@Override
		public boolean ClearCheck()
		{
			if ((creater != null)
			&& (layerThis.nSceneMode == 1)
			&& creater.isAllKill())
			{
				creater = creater.NextCreater();
				if (creater == null)
				{
					layerThis.nSceneMode = 2; //클리어로 바꿈
					layerThis.schedule("FrameMoveResult", 0.1f);

					//------------------------------------------------
					// 결과창이 나왔음을 알리는 효과음  
					//------------------------------------------------
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);
					//------------------------------------------------
				}
				return true;
			}
			return false;
		}
	}

	

class CStage16 extends CStage{
	CStage16(){
		
	}
	
	public void Create(){
    	
		// Clears enemy data from any previous run before the positions and the stage file are
		// loaded again.
		ReleaseAllEnemyData();
		
		for(int i=0;i<8;i++){
	        ptPos[i] = new CJunMath.Vector3();
		}
		// Y values are given from the top of the screen and flipped with height. For example, with
		// height 480, 207 becomes 273.
		ptPos[0].x = 191.0f;
		ptPos[0].y = height-207.0f;
		ptPos[0].z = -650.0f;
		ptPos[1].x = 487.0f;
		ptPos[1].y = height-207.0f;
		ptPos[1].z = -650.0f;
		ptPos[2].x = 388.0f;
		ptPos[2].y = height-337.0f;
		ptPos[2].z = -600.0f;
		ptPos[3].x = 292.0f;
		ptPos[3].y = height-105.0f;
		ptPos[3].z = -700.0f;
		ptPos[4].x = 111.0f;
		ptPos[4].y = height-311.0f;
		ptPos[4].z = -600.0f;
		ptPos[5].x = 512.0f;
		ptPos[5].y = height-170.0f;
		ptPos[5].z = -700.0f;
		ptPos[6].x = 702.0f;
		ptPos[6].y = height-14.0f;
		ptPos[6].z = -600.0f;
		ptPos[7].x = 263.0f;
		ptPos[7].y = height-170.0f;
		ptPos[7].z = -600.0f;

    
		for(int i=0;i<8;i++){
	        ptTarget[i] = new CGPoint();
		}
		ptTarget[0].x = 400.0f;
		ptTarget[0].y = height-205.0f;
		ptTarget[1].x = 400.0f;
		ptTarget[1].y = height-205.0f;
		ptTarget[2].x = 192.0f;
		ptTarget[2].y = height-333.0f;
		ptTarget[3].x = 400.0f;
		ptTarget[3].y = height-107.0f;
		ptTarget[4].x = 111.0f;
		ptTarget[4].y = height-168.0f;
		ptTarget[5].x = 512.0f;
		ptTarget[5].y = height-40.0f;
		ptTarget[6].x = 702.0f;
		ptTarget[6].y = height-208.0f;
		ptTarget[7].x = 263.0f;
		ptTarget[7].y = height-38.0f;
		
		state = new CStageState("HEX/Mission16.HEX");
		
		SetAttain();
	}
	
	public void SetPlay(){
			
		creater = new CMonsterCreater_Stage16_1(state);

		CPerson person1;

		// Each person stands on a target point at that point's spawn depth: target 0 at -650,
		// target 3 at -700, target 2 at -600.
		person1 = new CPerson(PersonSpriteData,
			400.0f,height-205.0f,
			-650.0f,1,0);
		person1.SetHelp(0.5f);
		listPerson.add(person1);

		person1 = new CPerson(PersonManSpriteData,
			400.0f,height-107.0f,
			-700.0f,1,1);
		person1.SetHelp(1.5f);
		listPerson.add(person1);

		person1 = new CPerson(PersonSpriteData,
			192.0f,height-333.0f,
			-600.0f,1,0);
		person1.SetHelp(2.0f);
		listPerson.add(person1);
	}
	
	
	// loads one resource per call; returns true once everything is loaded
	public boolean StepedPreLoad(){
	  	// Each call before this loads one sub-stage's enemy sprites. Once all are done, the next
	  	// call builds the background and the call after that returns true. For example, with 3
	  	// nodes, calls 1 to 3 load enemies, call 4 loads the background and call 5 returns true.
	  	if(m_nStepCount >= state.listStageNodes.size()){
	        	if(m_BG != null)
	        		return true;
		    	m_BG = new CBackGroundStage4();		

	        }else{
	        	CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
	        }
		m_nStepCount++;

		return false;

	}
	
	
	public boolean ClearCheck(){
		// Waves advance only while the layer is in scene mode 1.
		if((creater != null)&&(layerThis.nSceneMode == 1)){
			if(creater.isAllKill()){
				// The old creater releases itself inside NextCreater, and the next creater reuses
				// the same stage state.
				creater = creater.NextCreater();
				// Switching to mode 2 stops further wave checks here and starts the result frame
				// loop.
				if(creater == null){  // no creater left: the stage is cleared
					
		            layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);

		            final float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		    		sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);

				}
				// Returns true whenever a wave is fully killed, including when the next wave was
				// just started.
				return true;
			}

		}
		
		return false;
	}

	
	/**
	 * Enemy data is released before the background, and m_BG is nulled so StepedPreLoad would
	 * build it again.
	 */
	public void Release(){
		ReleaseAllEnemyData();
		
		if(m_BG != null)
			m_BG.Release();
		m_BG = null;
		
	}
	
	public void PreVisit(GL10 gl){

		super.PreVisit(gl);
	}
	
	public void GameOver(){
		// Stage resources are released before the base game-over handling runs.
		Release();
		super.GameOver();
	}


	public synchronized void onSaveInstanceState(Bundle savedInstanceState) {

	}
	
	public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState) {

	}
	
	
	
};	
	
	
	
class CStage15 extends CStage{
	CStage15(){
		
	}

	
	public void Create(){
    	
		ReleaseAllEnemyData();

		// This stage uses 9 spawn and target slots, one more than stage 16.
		for(int i=0;i<9;i++){
	        ptPos[i] = new CJunMath.Vector3();
		}
		ptPos[0].x = 308.0f;
		ptPos[0].y = height-312.0f;
		ptPos[0].z = -500.0f;
		ptPos[1].x = 455.0f;
		ptPos[1].y = height-334.0f;
		ptPos[1].z = -550.0f;
		ptPos[2].x = 527.0f;
		ptPos[2].y = height-284.0f;
		ptPos[2].z = -600.0f;
		ptPos[3].x = 730.0f;
		ptPos[3].y = height-222.0f;
		ptPos[3].z = -550.0f;
		ptPos[4].x = 155.0f;
		ptPos[4].y = height-343.0f;
		ptPos[4].z = -800.0f;
		ptPos[5].x = 638.0f;
		ptPos[5].y = height-320.0f;
		ptPos[5].z = -900.0f;
		ptPos[6].x = 0.0f;
		ptPos[6].y = height-40.0f;
		ptPos[6].z = -500.0f;
		ptPos[7].x = 0.0f;
		ptPos[7].y = height-170.0f;
		ptPos[7].z = -550.0f;
		ptPos[8].x = 0.0f;
		ptPos[8].y = height-220.0f;
		ptPos[8].z = -800.0f;

    
		for(int i=0;i<9;i++){
	        ptTarget[i] = new CGPoint();
		}
		ptTarget[0].x = 315.0f;
		ptTarget[0].y = height-35.0f;
		ptTarget[1].x = 460.0f;
		ptTarget[1].y = height-170.0f;
		ptTarget[2].x = 523.0f;
		ptTarget[2].y = height-30.0f;
		ptTarget[3].x = 725.0f;
		ptTarget[3].y = height-75.0f;
		ptTarget[4].x = 169.0f;
		ptTarget[4].y = height-217.0f;
		ptTarget[5].x = 640.0f;
		ptTarget[5].y = height-252.0f;
		ptTarget[6].x = 315.0f;
		ptTarget[6].y = height-35.0f;
		ptTarget[7].x = 460.0f;
		ptTarget[7].y = height-160.0f;
		ptTarget[8].x = 169.0f;
		ptTarget[8].y = height-220.0f;
		
		state = new CStageState("HEX/Mission15.HEX");
		
		SetAttain();
	}
	
	public void SetPlay(){
			
		creater = new CMonsterCreater_Stage15_1(state);

		CPerson person1;

		// Each person is placed at its target point, 2 units beyond that slot's spawn depth. For
		// example, -500 becomes -502.
		person1 = new CPerson(PersonManSpriteData,
			ptTarget[0].x,ptTarget[0].y,
			ptPos[0].z-2.0f,0,1);
		person1.SetHelp(0.5f);
		listPerson.add(person1);

		person1 = new CPerson(PersonSpriteData,
			ptTarget[1].x,ptTarget[1].y,
			ptPos[1].z-2.0f,0,0);
		person1.SetHelp(1.0f);
		listPerson.add(person1);

		person1 = new CPerson(PersonSpriteData,
			ptTarget[2].x,ptTarget[2].y,
			ptPos[2].z-2.0f,0,0);
		person1.SetHelp(1.5f);
		listPerson.add(person1);

		// These read the points through GameLayer.this.stage. They match the points above only
		// while this stage is the layer's current stage.
		person1 = new CPerson(PersonManSpriteData,
			GameLayer.this.stage.ptTarget[3].x,GameLayer.this.stage.ptTarget[3].y,
			GameLayer.this.stage.ptPos[3].z-2.0f,0,1);
		person1.SetHelp(2.0f);
		listPerson.add(person1);

		person1 = new CPerson(PersonSpriteData,
			GameLayer.this.stage.ptTarget[4].x,GameLayer.this.stage.ptTarget[4].y,
			GameLayer.this.stage.ptPos[4].z-2.0f,0,0);
		person1.SetHelp(2.5f);
		listPerson.add(person1);

		person1 = new CPerson(PersonSpriteData,
			GameLayer.this.stage.ptTarget[5].x,GameLayer.this.stage.ptTarget[5].y,
			GameLayer.this.stage.ptPos[5].z-2.0f,0,0);
		person1.SetHelp(3.0f);
		listPerson.add(person1);

		CreateBottleItems(15);
	}
	
	
	// loads one resource per call; returns true once everything is loaded
	public boolean StepedPreLoad(){
	  	// After the enemy sprites, each call loads one more piece in a fixed order: the
	  	// background, then walls 1 to 4. Each later branch runs only once the pieces before it
	  	// exist. With N nodes, the first true comes on call N+6.
	  	if(m_nStepCount >= state.listStageNodes.size()){
	        	if(m_BG == null){
	        		m_BG = new CBackGroundStage5();
	        		
	        	}else if(WallSpriteData1 == null){ 
	    			WallSpriteData1 = UserInfo.getCachedSprite("sprite/1606_stage_c_a.bspr");
	    			listWall.add(new CWall(WallSpriteData1, 0.0f, 0.0f, -499.0f));
	        	
	        	}else if(WallSpriteData2 == null){
	    			WallSpriteData2 = UserInfo.getCachedSprite("sprite/1606_stage_c_b.bspr");
	    			listWall.add(new CWall(WallSpriteData2, 0.0f, 0.0f, -999.0f));
	    			
	        	}else if(WallSpriteData3 == null){
	    			WallSpriteData3 = UserInfo.getCachedSprite("sprite/1607_stage_c_c.bspr");
	    			listWall.add(new CWall(WallSpriteData3, 0.0f, 0.0f, -300.0f));

	        	}else{
	        		if(WallSpriteData4 != null)
	        			return true;
	    			WallSpriteData4 = UserInfo.getCachedSprite("sprite/1608_stage_obj.bspr");
	    			listWall.add(new CWall(WallSpriteData4, 0.0f, 0.0f, -900.0f));

	        	}
	        }else{
	        		CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
	        }
		m_nStepCount++;

		return false;

	}
	
	
	public boolean ClearCheck(){
		if((creater != null)&&(layerThis.nSceneMode == 1)){
			if(creater.isAllKill()){
				creater = creater.NextCreater();
				if(creater == null){  // no creater left: the stage is cleared
					
		            layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);

		            final float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		    		sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);

				}
				return true;
			}

		}
		
		return false;
	}

		
	public void Release(){
		ReleaseAllEnemyData();
		
		WallSpriteData1 = null;
		WallSpriteData2 = null;
		WallSpriteData3 = null;
		WallSpriteData4 = null;

		UserInfo.getCachedSprite("sprite/1606_stage_c_a.bspr"); 
		UserInfo.getCachedSprite("sprite/1606_stage_c_b.bspr"); 
		UserInfo.getCachedSprite("sprite/1607_stage_c_c.bspr");
		UserInfo.getCachedSprite("sprite/1608_stage_obj.bspr");
		
		if(m_BG != null)
			m_BG.Release();
		m_BG = null;
		
	}
	
	public void GameOver(){
		Release();
		super.GameOver();
	}



	public void PreVisit(GL10 gl){

		super.PreVisit(gl);
	}
	
		

	
	public synchronized void onSaveInstanceState(Bundle savedInstanceState) {
	}
	
	public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState) {
		
	}
	
	
	

	};
	class CStage2 extends CStage{

		@Override
		public void Release()
		{
			if(listPerson != null){
				listPerson.clear();
			}
			if(listWall != null){
				listWall.clear();
			}
			ReleaseAllEnemyData();
			WallSpriteData1 = null;
			WallSpriteData2 = null;
			WallSpriteData3	= null;
			WallSpriteData4	= null;
			JombieBSpriteData	= null;
			JombieCSpriteData	= null;
			JombieGSpriteData	= null;
			BossCSpriteData	= null;
			JombieASpriteData = null;
			JombieDSpriteData = null;
			// These paths match the ones loaded in StepedPreLoad steps 0 to 3.
			UserInfo.ReleaseCachedSprite("sprite/1602_Stage_B_a.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1603_Stage_B_b.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1604_Stage_B_c.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1605_Stage_B_d.bspr");
			if(m_BG != null){
				m_BG.Release();
			}
			m_BG = null;
		}
		// Loads one resource per call; returns true once everything is loaded.
		@Override
		public boolean StepedPreLoad()
		{
			switch((m_nStepCount))
			{
			case 0:
				WallSpriteData1 =  UserInfo.getCachedSprite("sprite/1602_Stage_B_a.bspr");
				break;
			case 1:
				WallSpriteData2 =  UserInfo.getCachedSprite("sprite/1603_Stage_B_b.bspr");
				break;
			case 2:
				WallSpriteData3 = UserInfo.getCachedSprite("sprite/1604_Stage_B_c.bspr");
				break;
			case 3:
				WallSpriteData4 = UserInfo.getCachedSprite("sprite/1605_Stage_B_d.bspr");
				// The walls are built only at step 3 because they use all four wall sprites, and
				// the first three were fetched in steps 0 to 2.
				listWall.add(new CWall(WallSpriteData1,0,68.f,-350.f));
				listWall.add(new CWall(WallSpriteData2,0,68.f,-501.f));
				listWall.add(new CWall(WallSpriteData3,0,68.f,-551.f));
				listWall.add(new CWall(WallSpriteData4,0,68.f,-553.f));
				break;
			case 4:
				JombieASpriteData = UserInfo.getCachedSprite("sprite/1301_zombie_A.bspr");
				break;
			case 5:
				JombieDSpriteData = UserInfo.getCachedSprite("sprite/1319_zombie_I.bspr");
				break;
			case 6:
				JombieBSpriteData = UserInfo.getCachedSprite("sprite/1302_zombie_B.bspr");
				break;
			case 7:
				JombieCSpriteData = UserInfo.getCachedSprite("sprite/1303_zombie_C.bspr");
				break;
			case 8:
				JombieGSpriteData = UserInfo.getCachedSprite("sprite/1317_zombie_g.bspr");
				break;
			case 9:
				m_BG = new CBackGroundStage2();
				break;
				default:
				break;
			}
			boolean ret = true;
			// Step 9 is the last one, so the call that builds the background returns true and the
			// counter stays at 9. Calls 1 to 9 return false.
			if(m_nStepCount >= 9)
				ret = true;
			else
			{
				m_nStepCount++;
				ret = false;
			}
			return ret;
		}
		@Override
		public void Create()
		{
			ReleaseAllEnemyData();
			m_attain.m_nMaxKill = 34;
		}
		@Override
		public void PreVisit(GL10 gl)
		{

		}
		// Moves on to the next monster wave once the current one is cleared;
		// after the last wave the result screen is scheduled.
		@Override
		public boolean ClearCheck()
		{
			boolean ret = false;
			if(creater == null)
				return false;
			// Only scene mode 1 counts as play. Once mode is set to 2 below, every later call
			// returns false, so the result screen is scheduled only once.
			if(layerThis.nSceneMode != 1){
				return false;
			}
			// A cleared wave is replaced by the creator that NextCreater returns. A null creator
			// means the last wave is done.
			if(creater.isAllKill()){
				creater = creater.NextCreater();
				if(creater == null){
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					// The point-up sound plays at the current music-stream volume.
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    			sound_pool.play(sound_pointup,fVolume, fVolume, 0,0, 1.0f);
				}
				// True is returned for every cleared wave, including the last one.
				ret = true;
			}
			return ret;
		}
		@Override
		public void SetPlay()
		{
			creater = new CMonsterCreater_Stage2_1();

			CPerson person;
			// (height - 380) + 68 puts this person at y = height - 312, which is 168 when height
			// is 480.
			person = new CPerson(PersonSpriteData,400,(height - 380.f) + 68.f,-500.f,1,0);
			person.SetHelp(0.5f);
			listPerson.add(person);


			person = new CPerson(PersonManSpriteData,400,(height - 315.f) + 68.f,-550.f,1,1);
			person.SetHelp(1.5f);
			listPerson.add(person);

			person = new CPerson(PersonSpriteData,527,height - 175.f + 68.f,-554,1,0);
			listPerson.add(person);

			CreateBottleItems(2);
		}
		@Override
		public void GameOver()
		{
			// Stage resources are released before the base game-over handling runs.
			Release();
			super.GameOver();
		}
		public synchronized void onSaveInstanceState(Bundle outState){

		}
		public synchronized void RestoreSavedInstanceState(Bundle inState){

		}

	}
	class CStage3 extends CStage{

		@Override
		public void Release()
		{
			// Each stage-3 list is cleared before its memory manager releases its data.
			listJombieA.clear();
			listJombieC.clear();
			listJombieE.clear();
			listJombieE_Boss22.clear();
			listJombieG.clear();
			listClockBomb.clear();

			dmJombieA.ReleaseAllData();
			dmJombieC.ReleaseAllData();
			dmJombieE.ReleaseAllData();
			dmJombieE_Boss22.ReleaseAllData();
			dmJombieG.ReleaseAllData();
			dmClockBomb.ReleaseAllData();


			JombieASpriteData	= null;
			JombieCSpriteData	= null;
			JombieESpriteData	= null;
			JombieGSpriteData	= null;
			ClockBombData		= null;
			ClockBombButtonData	= null;
			ExpSpriteData		= null;
			BossCSpriteData		= null;

			UserInfo.ReleaseCachedSprite("sprite/1301_zombie_A.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1303_zombie_C.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1305_zombie_E.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1317_zombie_g.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1454_ev_d.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1455_ev_e.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1001_target_a_exp.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1327_zombie_boss_c.bspr");
			if(m_BG != null){
				m_BG.Release();
			}
			m_BG = null;
		}
		// Loads one resource per call; returns true once everything is loaded.
		@Override
		public boolean StepedPreLoad()
		{
			switch(m_nStepCount)
			{
				case 0:
					JombieASpriteData = UserInfo.getCachedSprite("sprite/1301_zombie_A.bspr");
					break;
				case 1:
					JombieCSpriteData = UserInfo.getCachedSprite("sprite/1303_zombie_C.bspr");
					break;
				case 2:
					JombieESpriteData = UserInfo.getCachedSprite("sprite/1305_zombie_E.bspr");
					break;
				case 3:
					JombieGSpriteData = UserInfo.getCachedSprite("sprite/1317_zombie_g.bspr");
					break;
				case 4:
					JombieBSpriteData = UserInfo.getCachedSprite("sprite/1302_zombie_B.bspr");
					break;
				case 5:
					ClockBombData = UserInfo.getCachedSprite("sprite/1454_ev_d.bspr");
					break;
				case 6:
					ClockBombButtonData = UserInfo.getCachedSprite("sprite/1455_ev_e.bspr");
					break;
				case 7:
					ExpSpriteData = UserInfo.getCachedSprite("sprite/1001_target_a_exp.bspr");
					break;
				case 8:
					BossCSpriteData = UserInfo.getCachedSprite("sprite/1327_zombie_boss_c.bspr");
					break;
				case 9:
					m_BG = new CBackGroundStage3();
					break;
				default:
					break;
			}
			boolean ret = true;
			// Same rule as stage 2: the call that runs step 9 returns true, and the counter stops
			// at 9.
			if(m_nStepCount >= 9)
				ret = true;
			else
			{
				m_nStepCount++;
				ret = false;
			}
			return ret;
		}
		@Override
		public void Create()
		{
			ReleaseAllEnemyData();
			m_attain.m_nMaxKill = 47;
			CreateBottleItems(3);
		}

		@Override
		public boolean ClearCheck()
		{
			if(creater == null) return false;
			if(layerThis.nSceneMode != 1) return false;
			boolean ret =false;
			if(creater.isAllKill()){
				creater = creater.NextCreater();
				if(creater == null){
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);

					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		    		sound_pool.play(sound_pointup,fVolume, fVolume, 0,0, 1.0f);
				}
				ret = true;
			}
			return ret;
		}
		@Override
		public void SetPlay()
		{
			creater = new CMonsterCreater_Stage3_1();
			CPerson person;
			person = new CPerson(PersonSpriteData,231,height - 24.f,-700,1,0);
			person.SetHelp(1.0f);
			listPerson.add(person);

			// Three clock bombs are made at the origin and handed to dmClockBomb.
			for(int i=0;i<3;++i){
				CClockBomb clock = new CClockBomb(ClockBombData,0,0,0);
				dmClockBomb.SetData(clock);
			}
		}
		@Override
		public void GameOver()
		{
			// Stage resources are released before the base game-over handling runs.
			Release();
			super.GameOver();
		}

	}
	class CStage4 extends CStage{
		@Override
		public void Release()
		{
			ReleaseAllEnemyData();
			if(m_BG != null){
				m_BG.Release();
			}
			m_BG = null;
		}
		// Loads the enemy sprites of one stage node per call, then the background.
		@Override
		public boolean StepedPreLoad()
		{
			// Each call below step size-1 loads the enemy sprites of one stage node. At size-1 the
			// background is built and false is still returned, and the next call returns true.
			// With 5 nodes, calls 1 to 4 load nodes 0 to 3, call 5 builds the background and call
			// 6 returns true. An empty node list goes straight to the background. m_BG must be
			// null on entry, as Release leaves it.
			if(m_nStepCount >= state.listStageNodes.size()-1)
			{
				if(m_BG != null){
					return true;
				}
				m_BG = new CBackGroundStage4();
			}
			else{
				CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
			}
			m_nStepCount++;
			return false;
		}
		@Override
		public void Create()
		{
			ReleaseAllEnemyData();

			// Indices 0 to 7 of ptPos and ptTarget are filled as pairs with the same index. Each y
			// is an offset from height, so height 480 puts ptPos[0] at y 273.
			for(int i=0;i<8;++i){
				ptPos[i] = new CJunMath.Vector3();
			}

			ptPos[0].x = 191;	ptPos[0].y = height - 207.0f;
			ptPos[0].z = -650;

			ptPos[1].x = 487;	ptPos[1].y = height - 207.0f;
			ptPos[1].z = -650;

			ptPos[2].x = 388;	ptPos[2].y = height - 337.0f;
			ptPos[2].z = -600;

			ptPos[3].x = 292;	ptPos[3].y = height - 105.0f;
			ptPos[3].z = -700;

			ptPos[4].x = 111;	ptPos[4].y = height - 311.0f;
			ptPos[4].z = -600;

			ptPos[5].x = 512;	ptPos[5].y = height - 170.0f;
			ptPos[5].z = -700;

			ptPos[6].x = 702;	ptPos[6].y = height - 14.0f;
			ptPos[6].z = -600;

			ptPos[7].x = 263;	ptPos[7].y = height - 170.0f;
			ptPos[7].z = -600;

			for(int i=0;i<8;++i){
				ptTarget[i] = new CGPoint();
			}
			ptTarget[0].x = 400;	ptTarget[0].y = height - 205.0f;

			ptTarget[1].x = 400;	ptTarget[1].y = height - 205.0f;

			ptTarget[2].x = 192;	ptTarget[2].y = height - 333.0f;

			ptTarget[3].x = 400;	ptTarget[3].y = height - 107.0f;

			ptTarget[4].x = 111;	ptTarget[4].y = height - 168.0f;

			ptTarget[5].x = 512;	ptTarget[5].y = height - 40.0f;

			ptTarget[6].x = 702;	ptTarget[6].y = height - 208.0f;

			ptTarget[7].x = 263;	ptTarget[7].y = height - 38.0f;

			// The stage state is loaded after the positions are set and before SetAttain.
			state = new CStageState("HEX/Mission4.HEX");

			SetAttain();
		}
		@Override
		public boolean ClearCheck()
		{
			if(creater == null) return false;
			if(layerThis.nSceneMode != 1) return false;
			boolean ret = false;
			if(creater.isAllKill()){
				creater = creater.NextCreater();
				if(creater == null){
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);

					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		    		sound_pool.play(sound_pointup,fVolume, fVolume, 0,0, 1.0f);
				}
				ret = true;
			}
			return ret;
		}
		@Override
		public void SetPlay()
		{
			// The creator is built from the state loaded in Create, so SetPlay must run after
			// Create.
			creater = new CMonsterCreater_Stage4_1(state);

			CPerson person;
			person = new CPerson(PersonSpriteData,400,height - 205.f,-650,1,0);
			person.SetHelp(0.5f);
			listPerson.add(person);


			person = new CPerson(PersonManSpriteData,400,height - 107.f,-700,1,1);
			person.SetHelp(1.5f);
			listPerson.add(person);

			person = new CPerson(PersonSpriteData,192,height - 333.f,-600,1,0);
			person.SetHelp(2.f);
			listPerson.add(person);


			CreateBottleItems(4);
		}
		@Override
		public void GameOver()
		{
			// Stage resources are released before the base game-over handling runs.
			Release();
			super.GameOver();
		}

	}
	
	class CStage5 extends CStage{
		public void SetPlay(){
			creater = new CMonsterCreater_Stage5_1(state);
			
			// Create must have run first, because ptTarget, ptPos and state are filled there. Each
			// person stands at its target with z 2 less than its spawn point, for example -502 for
			// slot 0.
			CPerson person = new CPerson(PersonManSpriteData, ptTarget[0].x, ptTarget[0].y, 
					ptPos[0].z - 2.f, 0, 1);
			person.SetHelp(0.5f);		
			listPerson.add(person);
			
			CPerson person1 = new CPerson(PersonSpriteData, ptTarget[1].x, ptTarget[1].y, 
					ptPos[1].z - 2.f, 0, 0);
			person1.SetHelp(1.0f);			
			listPerson.add(person1);
			
			CPerson person2 = new CPerson(PersonSpriteData, ptTarget[2].x, ptTarget[2].y, 
					ptPos[2].z - 2.f, 0, 0);
			person2.SetHelp(1.5f);			
			listPerson.add(person2);			
			
			CreateBottleItems(5);
		}
		
		/**
		 * Each call does exactly one step and returns false. Calls 0..size-1 build enemy sprite
		 * data for each sub-stage node. Later calls load the background, then one wall each. The
		 * method returns true, without counting, only once everything is present.
		 */
		public boolean StepedPreLoad(){
			if(m_nStepCount < state.listStageNodes.size()){
				CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));								
			}
			else{ 
				if(m_BG == null){
					m_BG = new CBackGroundStage5();
				}
				else if(WallSpriteData1 == null){
					WallSpriteData1 = UserInfo.getCachedSprite("sprite/1606_stage_c_a.bspr");
					listWall.add(new CWall(WallSpriteData1, 0, 0, -499));
				}
				else if(WallSpriteData2 == null){
					WallSpriteData2 = UserInfo.getCachedSprite("sprite/1606_stage_c_b.bspr");
					listWall.add(new CWall(WallSpriteData2, 0, 0, -999));
				}
				else if(WallSpriteData3 == null){
					WallSpriteData3 = UserInfo.getCachedSprite("sprite/1607_stage_c_c.bspr");
					listWall.add(new CWall(WallSpriteData3, 0, 0, -300));
				}
				else if(WallSpriteData4 == null){
					WallSpriteData4 = UserInfo.getCachedSprite("sprite/1608_stage_obj.bspr");				
					listWall.add(new CWall(WallSpriteData4, 0, 0, -900));
				}
				else{
					// everything is loaded; the step count is left as it is
					return true;
				}
			}			
			m_nStepCount++;
			return false;			
		}
		
		public void Create(){		
			ReleaseAllEnemyData();			
			
			// 스테이지 구현
			for(int i = 0; i < 9; i++){
				ptPos[i] = new CJunMath.Vector3();
			}
			
			// Y values are written as height minus an offset. With height 480, slot 0 gets y 168.
			ptPos[0].x = 308; ptPos[0].y = height - 312; ptPos[0].z = -500;
			ptPos[1].x = 455; ptPos[1].y = height - 334; ptPos[1].z = -550;
			ptPos[2].x = 527; ptPos[2].y = height - 284; ptPos[2].z = -600;
			ptPos[3].x = 730; ptPos[3].y = height - 222; ptPos[3].z = -550;
			ptPos[4].x = 155; ptPos[4].y = height - 343; ptPos[4].z = -800;
			ptPos[5].x = 638; ptPos[5].y = height - 320; ptPos[5].z = -900;
			
			// Slots 6 to 8 spawn at x 0.
			ptPos[6].x = 0; ptPos[6].y = height - 40; ptPos[6].z = -500;
			ptPos[7].x = 0; ptPos[7].y = height - 170; ptPos[7].z = -550;
			ptPos[8].x = 0; ptPos[8].y = height - 220; ptPos[8].z = -800;			
			
			for(int i = 0; i < 9; i++){
				ptTarget[i] = new CGPoint();
			}
			
			ptTarget[0].x = 315; ptTarget[0].y = height - 35;
			ptTarget[1].x = 460; ptTarget[1].y = height - 170;
			ptTarget[2].x = 523; ptTarget[2].y = height - 30;
			ptTarget[3].x = 725; ptTarget[3].y = height - 75;
			ptTarget[4].x = 169; ptTarget[4].y = height - 217;
			ptTarget[5].x = 640; ptTarget[5].y = height - 252;									
			ptTarget[6].x = 315; ptTarget[6].y = height - 35;
			ptTarget[7].x = 460; ptTarget[7].y = height - 160;
			ptTarget[8].x = 169; ptTarget[8].y = height - 220;
			
			// HEX 정보
			state = new CStageState("HEX/Mission5.HEX");	
			
			SetAttain();
		}
		
		/**
		 * The sprite fields are set back to null so that the next StepedPreLoad loads the walls
		 * again.
		 */
		public void Release(){			
			ReleaseAllEnemyData();			
						
			WallSpriteData1 = WallSpriteData2 = null;
			WallSpriteData3 = WallSpriteData4 = null;
						
			UserInfo.getCachedSprite("sprite/1606_stage_c_a.bspr");
			UserInfo.getCachedSprite("sprite/1606_stage_c_b.bspr");
			UserInfo.getCachedSprite("sprite/1607_stage_c_c.bspr");
			UserInfo.getCachedSprite("sprite/1608_stage_obj.bspr");
			
			if(m_BG != null){
				m_BG.Release();
			}
			
			m_BG = null;
		}
		
		public void PreVisit(GL10 gl){
			super.PreVisit(gl);
		}		
				
		public boolean ClearCheck(){
			boolean bRet = false;
			// Waves advance only while nSceneMode is 1. The method returns true whenever a wave
			// ends, including the last one.
			if(creater != null && layerThis.nSceneMode == 1 && creater.isAllKill() == true){
				// 모두 잡았습니다. 이어서 또 생성
				creater = creater.NextCreater();
				
				// A null next creator means the HEX data has run out. Mode 2 stops further checks,
				// and the result frame is scheduled.
				if(creater == null){
					// HEX 가 다 끝나는 상태										
					layerThis.nSceneMode = 2;					
					// 약간의 여운을 남기기 시간을 준다.
					layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);	
				}
				bRet = true;
			}
			return bRet;
		}
		
		/**
		 * Stage assets are released before the base game-over handling runs.
		 */
		public void GameOver(){
			Release();
			super.GameOver();
		}
		
		public synchronized  void onSaveInstanceState(Bundle outState){
		}
		
		public synchronized  void RestoreSavedInstanceState(Bundle inState){						
		}
	}
	
	class CStage6 extends CStage{
		public void SetPlay(){
			creater = new CMonsterCreater_Stage6_1(state);
			
			CPerson person = new CPerson(PersonManSpriteData, 138, height - 279 + 37, -400, 0, 1);
			person.SetFlip();			
			person.SetHelp(0.5f);		
			listPerson.add(person);			
			
			CreateBottleItems(6);
		}
				
		public boolean StepedPreLoad(){
			if(m_nStepCount < state.listStageNodes.size()){
				CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));								
			}
			else{ 
				if(m_BG == null){
					m_BG = new CBackGroundStage1();
				}
				else if(LightSpriteData == null){
					LightSpriteData = UserInfo.getCachedSprite("sprite/1451_ev_a.bspr");				
				}
				else if(CrashedLightData == null){
					CrashedLightData = UserInfo.getCachedSprite("sprite/1452_ev_b.bspr");				
				}
				else if(Trap1SpriteData == null){
					// The light is created in this step rather than the Light step because
					// LightSpriteData must already be loaded by an earlier call.
					Trap1SpriteData = UserInfo.getCachedSprite("sprite/1467_ev_g.bspr");
					listLight.add(new CLight(LightSpriteData, 0, 0, -600));
				}								
				else{
					// everything is loaded; the step count is left as it is
					return true;
				}
			}			
			m_nStepCount++;
			return false;			
		}
		
		public void Create(){
			ReleaseAllEnemyData();			
			// 스테이지 구현
			for(int i = 0; i < 9; i++){
				ptPos[i] = new CJunMath.Vector3();
			}
			
			// Every spawn point is at x 810, beyond the 800-wide background, and each walks to the
			// matching target at x 138. With height 480, slot 0 gets y 199.
			ptPos[0].x = 810; ptPos[0].y = height - 318 + 37; ptPos[0].z = -500;
			ptPos[1].x = 810; ptPos[1].y = height - 297 + 37; ptPos[1].z = -520;
			ptPos[2].x = 810; ptPos[2].y = height - 276 + 37; ptPos[2].z = -550;
			ptPos[3].x = 810; ptPos[3].y = height - 257 + 37; ptPos[3].z = -570;
			ptPos[4].x = 810; ptPos[4].y = height - 238 + 37; ptPos[4].z = -590;
			
			// Slots 5 and 6 use fixed y values rather than values derived from height. Slots 7 and
			// 8 keep their freshly constructed points.
			ptPos[5].x = 810; ptPos[5].y = 407 - 12; ptPos[5].z = -599;
			ptPos[6].x = 810; ptPos[6].y = 443 - 12; ptPos[6].z = -599;
			
			for(int i = 0; i < 9; i++){
				ptTarget[i] = new CGPoint();
			}
			
			ptTarget[0].x = 138; ptTarget[0].y = height - 318 + 37;
			ptTarget[1].x = 138; ptTarget[1].y = height - 297 + 37;
			ptTarget[2].x = 138; ptTarget[2].y = height - 276 + 37;
			ptTarget[3].x = 138; ptTarget[3].y = height - 257 + 37;
			ptTarget[4].x = 138; ptTarget[4].y = height - 238 + 37;			

			ptTarget[5].x = 138; ptTarget[5].y = 407 - 12;
			ptTarget[6].x = 138; ptTarget[6].y = 443 - 12;
			
			// HEX 정보
			state = new CStageState("HEX/Mission6.HEX");
			
			SetAttain();
		}
		
		/**
		 * crashedLight is cleared together with its sprite data.
		 */
		public void Release(){			
			ReleaseAllEnemyData();			
			LightSpriteData = CrashedLightData = null;
			Trap1SpriteData = null;
			crashedLight = null;
			
			UserInfo.ReleaseCachedSprite("sprite/1451_ev_a.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1452_ev_b.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1467_ev_g.bspr");
			
			if(m_BG != null){
				m_BG.Release();
			}
			m_BG = null;
		}
		
		public void PreVisit(GL10 gl){
			super.PreVisit(gl);
		}
		
		public boolean ClearCheck(){
			boolean bRet = false;
			if(creater != null && layerThis.nSceneMode == 1 && creater.isAllKill() == true){
				// 모두 잡았습니다. 이어서 또 생성
				creater = creater.NextCreater();
				
				if(creater == null){
					// HEX 가 다 끝나는 상태										
					layerThis.nSceneMode = 2;					
					// 약간의 여운을 남기기 시간을 준다.
					layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);
				}
				bRet = true;
			}
			return bRet;			
		}
		
		public void GameOver(){
			Release();
			super.GameOver();
		}
		
		public synchronized  void onSaveInstanceState(Bundle outState){
		}
		
		public synchronized  void RestoreSavedInstanceState(Bundle inState){						
		}
	}
	
	
	class CStage7 extends CStage
	{
	
		public void SetPlay()
		{
			creater = new CMonsterCreater_Stage7_1(state);
			
			CPerson temp = new CPerson(PersonSpriteData,400.0f,height - 380.0f + 68.0f,-500.0f,1,0);
			temp.SetHelp(0.5f);
			listPerson.add(temp);
			
			CPerson temp2 = new CPerson(PersonManSpriteData,400.0f,height - 315.0f + 68.0f,-550.0f,1,1);
			temp2.SetHelp(1.5f);
			listPerson.add(temp2);
			
			temp = new CPerson(PersonSpriteData,527.0f,height - 175.0f + 68.0f,-554.0f,1,0);
			listPerson.add(temp);
			
			//아이템 보틀.
			CreateBottleItems(7);
		};
		
		public boolean StepedPreLoad()
		{
			// Preloading does one unit of work per call. It first builds sprite data for each
			// stage node, then the background, then walls 1 to 4 in that order. It returns true
			// only on the call after everything exists, so with N nodes the first N + 5 calls
			// return false.
			if(m_nStepCount >= state.listStageNodes.size())
			{
				if(m_BG == null)
					m_BG = new CBackGroundStage2();
				else if(WallSpriteData1 == null)
				{
					WallSpriteData1 = UserInfo.getCachedSprite("sprite/1602_Stage_B_a.bspr");
					listWall.add(new CWall(WallSpriteData1,0.0f,68.0f,-350.0f));
				}
				else if(WallSpriteData2 == null)
				{
					WallSpriteData2 = UserInfo.getCachedSprite("sprite/1603_Stage_B_b.bspr");
					listWall.add(new CWall(WallSpriteData2,0.0f,68.0f,-501.0f));
				}
				else if(WallSpriteData3 == null)
				{
					WallSpriteData3 = UserInfo.getCachedSprite("sprite/1604_Stage_B_c.bspr");
					listWall.add(new CWall(WallSpriteData3,0.0f,68.0f,-551.0f));
				}
				else if(WallSpriteData4 == null)
				{
					WallSpriteData4 = UserInfo.getCachedSprite("sprite/1605_Stage_B_d.bspr");
					listWall.add(new CWall(WallSpriteData4,0.0f,68.0f,-553.0f));
				}
				else
					return true;
			}
			else
				CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
			// The count keeps rising past the node list size. That is harmless, because the check
			// above only needs it to stay at or beyond that size.
			m_nStepCount++;
			return false;
		}
		
		
		public void Create()
		{
			ReleaseAllEnemyData();
			
			int i;
			for(i=0;i<9;i++)
				ptPos[i] = new CJunMath.Vector3();
			
			ptPos[0].x = 615.0f;
			// The +68 matches the y offset the walls are drawn at.
			ptPos[0].y = height - 380.0f + 68.0f;
			ptPos[0].z = -500.0f;
			ptPos[1].x = 180.0f;
			ptPos[1].y = height - 380.0f + 68.0f;
			ptPos[1].z = -500.0f;
			ptPos[2].x = 240.0f;
			ptPos[2].y = height - 315.0f + 68.0f;
			ptPos[2].z = -550.0f;
			ptPos[3].x = 670.0f;
			ptPos[3].y = height - 315.0f + 68.0f;
			ptPos[3].z = -550.0f;
			ptPos[4].x = 488.0f;
			ptPos[4].y = height - 290.0f + 68.0f;
			ptPos[4].z = -552.0f;
			ptPos[5].x = 384.0f;
			ptPos[5].y = height - 259.0f;
			ptPos[5].z = -552.0f;
			
			for(i=0;i<9;i++)
				ptTarget[i] = new CGPoint();
			
			// Targets 0 to 4 sit on the civilians placed in SetPlay: 400 at two heights, and 527.
			// Moving a civilian without moving its targets sends enemies to empty spots.
			ptTarget[0].x = 400.0f;
			ptTarget[0].y = height - 380.0f + 68.0f;
			
			ptTarget[1].x = 400.0f;
			ptTarget[1].y = height - 380.0f + 68.0f;
			
			ptTarget[2].x = 400.0f;
			ptTarget[2].y = height - 315.0f + 68.0f;
			
			ptTarget[3].x = 400.0f;
			ptTarget[3].y = height - 315.0f + 68.0f;
			
			ptTarget[4].x = 527.0f;
			ptTarget[4].y = height - 175.0f + 68.0f;
			
			ptTarget[5].x = 384.0f;
			ptTarget[5].y = height - 166.0f;
			
			// The state is built here and read by StepedPreLoad and SetPlay, so Create has to come
			// first.
			state = new CStageState("HEX/Mission7.HEX");
			
			SetAttain();
		};
		
		public void Release()
		{
			ReleaseAllEnemyData();
			//모든 리소스를 삭제한다.
			WallSpriteData1 = null;
			WallSpriteData2 = null;
			WallSpriteData3 = null;
			WallSpriteData4 = null;
			
			UserInfo.ReleaseCachedSprite("sprite/1602_Stage_B_a.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1603_Stage_B_b.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1604_Stage_B_c.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1605_Stage_B_d.bspr");
			
			// The background may not exist yet if preloading was cut short.
			if(m_BG != null)
				m_BG.Release();
			m_BG = null;
		};
		
		public void PreVisit(GL10 gl)
		{
			super.PreVisit(gl);
		}
		
		public boolean ClearCheck()
		{
			if(creater != null)
			{
				//Play모드일 때.
				if(layerThis.nSceneMode == 1)
				{
					//몬스터가 모두 죽었을때.
					if(creater.isAllKill())
					{
						// Clearing a wave hands over to the next creator. A null creator means
						// there are no waves left, so the stage ends and the result screen is
						// scheduled.
						creater = creater.NextCreater();
						if(creater == null)
						{
							layerThis.nSceneMode = 2;
							layerThis.schedule("FrameMoveResult",0.1f);
							
							//스테이지 성공.
							float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);
							return true;
						}
						// True is also returned when another wave has simply started, not only
						// when the stage ends.
						return true;
					}
				}
			}
			return false;
		};
		
		public void GameOver()
		{
			// Stage resources are freed before the base game-over handling runs.
			Release();
			super.GameOver();
		};
		
//세이브데이터.
		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
		}
		
	}
	
	class CStage8 extends CStage
	{
	
		public void SetPlay()
		{
			creater = new CMonsterCreater_Stage8_1(state);
			
			// Civilians stand on target points 3 and 4 at the depth of spawn points 3 and 4.
			// Create must therefore run before SetPlay.
			CPerson temp = new CPerson(PersonSpriteData,ptTarget[3].x,ptTarget[3].y,ptPos[3].z,1,0);
			temp.SetHelp(0.5f);
			listPerson.add(temp);
			
			temp = new CPerson(PersonSpriteData,ptTarget[4].x,ptTarget[4].y,ptPos[4].z,1,0);
			temp.SetHelp(1.0f);
			listPerson.add(temp);
			
			//아이템 보틀.
			CreateBottleItems(8);
		};
		
		public boolean StepedPreLoad()
		{
			// After all nodes are loaded, one extra call builds the background. The next call
			// reports completion.
			if(m_nStepCount >= state.listStageNodes.size())
			{
				if(m_BG != null)
					return true;
				m_BG = new CBackGroundStage3();
			}
			else
				CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
			m_nStepCount++;
			return false;
		}
		
		
		public void Create()
		{
			ReleaseAllEnemyData();
			
			int i;
			for(i=0;i<9;i++)
				ptPos[i] = new CJunMath.Vector3();
			
			ptPos[0].x = 156.0f;
			ptPos[0].y = height - 356.0f;
			ptPos[0].z = -500.0f;
			ptPos[1].x = 147.0f;
			ptPos[1].y = height - 265.0f;
			ptPos[1].z = -550.0f;
			ptPos[2].x = 141.0f;
			ptPos[2].y = height - 228.0f;
			ptPos[2].z = -600.0f;
			ptPos[3].x = 810.0f;
			ptPos[3].y = height - 148.0f;
			ptPos[3].z = -500.0f;
			ptPos[4].x = 224.0f;
			ptPos[4].y = height - 160.0f;
			ptPos[4].z = -700.0f;
			
			ptPos[5].x = 413.0f;
			ptPos[5].y = height - 24.0f;
			ptPos[5].z = -550.0f;
			
			ptPos[6].x = 337.0f;
			ptPos[6].y = height - 6.0f;
			ptPos[6].z = -600.0f;
			
			for(i=0;i<9;i++)
				ptTarget[i] = new CGPoint();
			
			ptTarget[0].x = 526.0f;
			ptTarget[0].y = height - 274.0f;
			
			ptTarget[1].x = 413.0f;
			ptTarget[1].y = height - 224.0f;
			
			ptTarget[2].x = 337.0f;
			ptTarget[2].y = height - 206.0f;
			
			ptTarget[3].x = 14.0f;
			ptTarget[3].y = height - 148.0f;
			
			ptTarget[4].x = 231.0f;
			ptTarget[4].y = height - 24.0f;
			
			ptTarget[5].x = 413.0f;
			ptTarget[5].y = height - 224.0f;
			
			ptTarget[6].x = 337.0f;
			ptTarget[6].y = height - 206.0f;
			
			state = new CStageState("HEX/Mission8.HEX");
			
			SetAttain();
		};
		
		public void Release()
		{
			ReleaseAllEnemyData();
			//모든 리소스를 삭제한다.
			
			if(m_BG != null)
				m_BG.Release();
			m_BG = null;
		};
		
		public void PreVisit(GL10 gl)
		{
			super.PreVisit(gl);
		}
		
		public boolean ClearCheck()
		{
			if(creater != null)
			{
				//Play모드일 때.
				if(layerThis.nSceneMode == 1)
				{
					//몬스터가 모두 죽었을때.
					if(creater.isAllKill())
					{
						creater = creater.NextCreater();
						if(creater == null)
						{
							layerThis.nSceneMode = 2;
							layerThis.schedule("FrameMoveResult",0.1f);
							
							//스테이지 성공.
							float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);
							return true;
						}
						return true;
					}
				}
			}
			return false;
		};
		
		public void GameOver()
		{
			Release();
			super.GameOver();
		};
		
//세이브데이터.
		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
		}
		
	}
	
	
	class CStage9 extends CStage
	{
	
		public void SetPlay()
		{
			creater = new CMonsterCreater_Stage9_1(state);
			
			CPerson temp = new CPerson(PersonSpriteData,400.0f,height - 205.0f,-650.0f,1,0);
			temp.SetHelp(0.5f);
			listPerson.add(temp);
			
			CPerson temp2 = new CPerson(PersonManSpriteData,400.0f,height - 107.0f,-700.0f,1,1);
			temp2.SetHelp(1.5f);
			listPerson.add(temp2);
			
			temp = new CPerson(PersonSpriteData,192.0f,height - 333.0f,-600.0f,1,0);
			temp.SetHelp(2.0f);
			listPerson.add(temp);
			
			//아이템 보틀.
			CreateBottleItems(9);
		};
		
		public boolean StepedPreLoad()
		{
			if(m_nStepCount >= state.listStageNodes.size())
			{
				if(m_BG != null)
					return true;
				m_BG = new CBackGroundStage4();
			}
			else
				CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
			m_nStepCount++;
			return false;
		}
		
		
		public void Create()
		{
			ReleaseAllEnemyData();
			
			int i;
			// This stage uses only eight spawn and target slots.
			for(i=0;i<8;i++)
				ptPos[i] = new CJunMath.Vector3();
			
			ptPos[0].x = 191.0f;
			ptPos[0].y = height - 207.0f;
			ptPos[0].z = -650.0f;
			ptPos[1].x = 487.0f;
			ptPos[1].y = height - 207.0f;
			ptPos[1].z = -650.0f;
			ptPos[2].x = 388.0f;
			ptPos[2].y = height - 337.0f;
			ptPos[2].z = -600.0f;
			ptPos[3].x = 292.0f;
			ptPos[3].y = height - 105.0f;
			ptPos[3].z = -700.0f;
			ptPos[4].x = 111.0f;
			ptPos[4].y = height - 311.0f;
			ptPos[4].z = -600.0f;
			ptPos[5].x = 512.0f;
			ptPos[5].y = height - 170.0f;
			ptPos[5].z = -700.0f;
			
			ptPos[6].x = 702.0f;
			ptPos[6].y = height - 14.0f;
			ptPos[6].z = -600.0f;
			
			ptPos[7].x = 263.0f;
			ptPos[7].y = height - 170.0f;
			ptPos[7].z = -600.0f;
			
			for(i=0;i<8;i++)
				ptTarget[i] = new CGPoint();
			
			// Targets 0 to 3 coincide with the three civilians placed in SetPlay.
			ptTarget[0].x = 400.0f;
			ptTarget[0].y = height - 205.0f;
			
			ptTarget[1].x = 400.0f;
			ptTarget[1].y = height - 205.0f;
			
			ptTarget[2].x = 192.0f;
			ptTarget[2].y = height - 333.0f;
			
			ptTarget[3].x = 400.0f;
			ptTarget[3].y = height - 107.0f;
			
			ptTarget[4].x = 111.0f;
			ptTarget[4].y = height - 168.0f;
			
			ptTarget[5].x = 512.0f;
			ptTarget[5].y = height - 40.0f;
			
			ptTarget[6].x = 702.0f;
			ptTarget[6].y = height - 208.0f;
			
			ptTarget[7].x = 263.0f;
			ptTarget[7].y = height - 38.0f;
			
			state = new CStageState("HEX/Mission9.HEX");
			
			SetAttain();
		};
		
		public void Release()
		{
			ReleaseAllEnemyData();
			//모든 리소스를 삭제한다.
			
			if(m_BG != null)
				m_BG.Release();
			m_BG = null;
		};
		
		public void PreVisit(GL10 gl)
		{
			super.PreVisit(gl);
		}
		
		public boolean ClearCheck()
		{
			if(creater != null)
			{
				//Play모드일 때.
				if(layerThis.nSceneMode == 1)
				{
					//몬스터가 모두 죽었을때.
					if(creater.isAllKill())
					{
						creater = creater.NextCreater();
						if(creater == null)
						{
							layerThis.nSceneMode = 2;
							layerThis.schedule("FrameMoveResult",0.1f);
							
							//스테이지 성공.
							float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);
							return true;
						}
						return true;
					}
				}
			}
			return false;
		};
		
		public void GameOver()
		{
			Release();
			super.GameOver();
		};
		
//세이브데이터.
		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
		}
		
	}

	class CTargetMark
	{
		CCSprite sprite;
		HashMap<Integer,CCNode> TargetMarkFrames = new HashMap<Integer, CCNode>();
		int nTargetMarkFrameCount = 0;
		float m_fPosX,m_fPosY;

		public CTargetMark( float fPosX, float fPosY )
		{
			for( int i = 0 ; i < TargetMarkSpriteData.pAni[0].frameLinkCount ; ++i )
			{
				CCNode frame = spm.getNewFrame(TargetMarkSpriteData, 0, i);
				TargetMarkFrames.put(i, frame);
			}

			TargetMarkFrames.get(nTargetMarkFrameCount).setPosition(fPosX, fPosY);
			TargetMarkFrames.get(nTargetMarkFrameCount).setAnchorPoint(0, 0);
			m_fPosX = fPosX;
			m_fPosY = fPosY;
		}

		void visit(GL10 gl)
		{
			CCNode node = TargetMarkFrames.get(nTargetMarkFrameCount);
			// A mark built with no frames draws nothing.
			if( node != null )
				node.visit(gl);
		}

		boolean FrameMove( float fElapsedTime )
		{
			// The frame index advances one per call and wraps to 0. The frame shown is moved each
			// step so the mark follows the background scroll.
			++nTargetMarkFrameCount;
			if( nTargetMarkFrameCount >= TargetMarkFrames.size() )
			{
				nTargetMarkFrameCount = 0;
			}

			CCNode node = TargetMarkFrames.get(nTargetMarkFrameCount);
			if( node != null )
			{
				node.setPosition( m_fPosX + layerThis.m_BG.m_fOrgScrollX , m_fPosY + layerThis.m_BG.m_fOrgScrollY );
			}

			return true;
		}
	}

	class CTrap extends CJunAniSprite
	{
		float m_fOrgScale = 1.0f/6.0f, m_fOrgScaleRange = 0.7f;
		CCSprite sprRange = null;



		public CTrap(SpriteManager.STSpriteData data, float x, float y,float z ) {
			super(data, x, y);
			m_fPosZ = z;
			sprRange = CCSprite.sprite("sorce/trap_range.png");
			sprRange.setAnchorPoint( 0.5f, 0.5f );
		}

		@Override
		void visit(GL10 gl, float fScale) {			
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);

			// This scales about the aim layer position, so that point stays put on screen. For
			// example, with aim x 100 and fScale 2, a point at x 100 maps to 200 - 100 = 100.
			float fOffX = aimLayer.getPosition().x * (fScale-1.0f) ;
			float fOffY = aimLayer.getPosition().y * (fScale-1.0f) ;

			if( nSelectedAni == 0 )
			{
				sprRange.setPosition(m_PosXY.x*fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale
						,m_PosXY.y*fScale - fOffY + layerThis.m_BG.m_fOrgScrollY*fScale );
				sprRange.setScale( m_fOrgScaleRange*fScale );
				sprRange.visit(gl);
			}
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale);

			if( node != null )
			{
				node.setPosition(m_PosXY.x*fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale
						,m_PosXY.y*fScale - fOffY + layerThis.m_BG.m_fOrgScrollY*fScale);
			}
			super.visit(gl, fScale);
		}

		boolean isHit( float fX, float fY )
		{
			int nObjectCount = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);

			boolean bHit = false;
			for( int i = 0 ; i < nObjectCount ; ++i )
			{
				SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
				// Rect y and dy grow downward from the sprite position. They are scaled by
				// m_fOrgScale to match how the trap is drawn. Because the bounds are strict, a
				// point exactly on an edge misses.
				float fLeft = m_PosXY.x  + rect.x * m_fOrgScale;
				float fTop = m_PosXY.y - rect.y * m_fOrgScale;
				float fRight = fLeft + rect.dx * m_fOrgScale;
				float fBottom = fTop - rect.dy * m_fOrgScale;
				if(   fX > fLeft && fX < fRight && fY < fTop && fY > fBottom )
				{
					bHit = true;
					break;
				}
			}

			return bHit;
		}

		void Hit( float fDamage )
		{
			// Only the idle animation 0 reacts, so a trap can be triggered once.
			if( nSelectedAni == 0 )
			{
				nSelectedAni = 1;
				nFrameCount = 0;

				if( listJombieD_Boss20.size() > 0 )
				{
					boolean bHit = false;

					CJombieD_Boss20 boss = null;

					int n = listJombieD_Boss20.size();
					for( int i = 0 ; i < n ; ++i )
					{
						boss = listJombieD_Boss20.get(i);

						// Only the first boss within 50 horizontally and 10 vertically of the trap
						// takes the head hit.
						if( Math.abs( m_PosXY.x - boss.m_PosXY.x ) < 50 && Math.abs( m_PosXY.y - boss.m_PosXY.y ) < 10 )
						{
							boss.HeadHit();
							bHit = true;
							break;
						}
					}

					// After a miss, boss still holds the last entry in the list. The failed trap
					// is placed 50 units from the trap, on that boss's side, at the boss's height
					// and depth.
					if( bHit == false )
					{
						float fX = 0;
						if( m_PosXY.x >=  boss.m_PosXY.x )
						{
							fX = m_PosXY.x - 50.0f;
						}
						else if( m_PosXY.x <  boss.m_PosXY.x )
						{
							fX = m_PosXY.x + 50.0f;
						}

						CFailedTrap failedtrap = new CFailedTrap( JombieD_BossSpriteData, fX, boss.m_PosXY.y, boss.m_fPosZ );
						listFailedTrap.add(failedtrap);
					}

				}
				else
				{
					// With no bosses in the list, the failed trap uses a fixed height and depth.
					CFailedTrap failedtrap = new CFailedTrap( JombieD_BossSpriteData, m_PosXY.x , GameLayer.this.height-318, -500 );
					listFailedTrap.add(failedtrap);
				}
			}
		}

		@Override
		boolean FrameMove(float fElapsedTime) 
		{
			++nFrameCount;
			// Animation 1 plays once and then hands over to 2. Animations 0 and 2 loop.
			if( nFrameCount >= aniSet.get(nSelectedAni).size() )
			{
				if( nSelectedAni == 1 )
				{
					nSelectedAni = 2;
				}

				nFrameCount = 0;
			}

			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);				

			return true;
		}
	}

	class CWall extends CJunAniSprite
	{

		@Override
		void visit(GL10 gl, float fScale) {			
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);

			float fOffX = aimLayer.getPosition().x * (fScale-1.0f) ;
			float fOffY = aimLayer.getPosition().y * (fScale-1.0f) ;

			aniSet.get(nSelectedAni).get(nFrameCount).setScale(fScale);
			if( node != null )
				node.setPosition(m_PosXY.x*fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale
						,m_PosXY.y*fScale - fOffY + layerThis.m_BG.m_fOrgScrollY*fScale);
			super.visit(gl, fScale);
		}

		public CWall(SpriteManager.STSpriteData data, float x, float y,float z ) {
			super(data, x, y);
			m_fPosZ = z;

		}



		boolean isHit( float fX, float fY )
		{
			int nObjectCount = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);

			boolean bHit = false;
			for( int i = 0 ; i < nObjectCount ; ++i )
			{
				SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
				// Unlike CTrap, wall rects are not scaled, because walls are drawn at fScale
				// alone.
				float fLeft = m_PosXY.x  + rect.x;
				float fTop = m_PosXY.y - rect.y;
				float fRight = fLeft + rect.dx;
				float fBottom = fTop - rect.dy;
				if( fX > fLeft && fX < fRight && fY < fTop && fY > fBottom )
				{
					bHit = true;
					break;
				}
			}

			return bHit;
		}
	}

	class CStatItem extends CBottleItem
	{
		public CStatItem(
				SpriteManager.STSpriteData data, 
				float x, float y,	float z, int nID) 
		{
			super(data, x, y, z, nID);
			nSelectedAni = 2;
		}

		@Override
		boolean FrameMove(float fElapsedTime) 
		{
			++nFrameCount;
			// Returns false only when break animation 3 finishes. Animation 2 loops until then.
			if( nFrameCount >= aniSet.get(nSelectedAni).size() )
			{
				if( nSelectedAni == 3 )
				{
					return false;
				}

				nFrameCount = 0;
			}

			return true;
		}

		@Override
		void Hit( float fDamage )
		{

			// Only an unbroken item (animation 2) can break. It records state 3 in the shared
			// UserInfo entry for m_nID.
			if( nSelectedAni == 2 )
			{
				nSelectedAni = 3;

				UserInfo.CStatItemInfo statitem =(UserInfo.CStatItemInfo) UserInfo.listBottleItemInfo.get(m_nID);
				statitem.m_byState = UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_RESERV;

				float fCurVolumn = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
				sound_pool.play(sound_grassbreak, fCurVolumn, fCurVolumn, 0, 0, 1);

				nFrameCount = 0;
			}
		}
	}
}
