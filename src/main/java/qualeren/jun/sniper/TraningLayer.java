/*
 * Runs the sniper training mode as one reusable cocos2d layer. A stage loads assets one step per
 * drawn frame. Monster creators then spawn drums and stay, move or speed panels in phases while
 * the player tilts the device to aim, zooms a stencil-clipped scope and fires. Bullets fly along Z
 * until they hit a wall or target or pass their range. Scheduled FrameMove callbacks advance
 * shared object lists that visit draws back to front, gated by nSceneMode. A run goes Create,
 * SetStage, preload, KillPreLoad, mission title, play, result or failure, then FrameMoveGoMenu
 * back to the menu.
 */
package qualeren.jun.sniper;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;

import com.qualeren.ghostsniper1.R;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;
import java.util.ArrayList;
import android.hardware.SensorEvent;
import android.view.MotionEvent;
import org.cocos2d.layers.CCScene;
import java.io.IOException;
import java.io.InputStream;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.layers.CCLayer;
import java.nio.FloatBuffer;
import java.util.HashMap;
import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.utils.BufferProvider;

/**
 * CJunLayer supplies width, height, m_attain, m_bSavedInstanceState and the sensor hooks used
 * below, since none of them is declared in this class. The inner classes are non-static, so each
 * one reaches this layer's lists, sprite data and sound ids directly.
 */
public class TraningLayer extends CJunLayer {
    /**
     * Holds the one layer built by Create. FrameMoveGoMenu leaves it set, so the next SetStage
     * reuses the same object and relies on Init to reset per-run state. SetStage and
     * FrameMoveStepedPreLoad call through this field rather than through this.
     */
    static public TraningLayer m_traninglayer = null;

    /**
     * Character sheet. It stays null until the first loading tick of FrameMoveStepedPreLoad, which
     * uses the null test to know the character still has to be built. CCharacter.Release sets it
     * back to null, so the next run rebuilds the character.
     */
    SpriteManager.STSpriteData CharSpriteData;
    SpriteManager.STSpriteData ExpSpriteData;
    SpriteManager.STSpriteData HelpSpriteData;
    SpriteManager.STSpriteData MissionTitleData;
    SpriteManager.STSpriteData PersonSpriteData;
    SpriteManager.STSpriteData SetupOrgData;
    SpriteManager.STSpriteData TargetBulletMarkData;
	/**
	 * These four target sheets and TargetBulletMarkData are filled only by the loading steps of
	 * the stage that needs them. Each stage's creaters spawn only the kinds whose sheets that
	 * stage's StepedPreLoad loaded.
	 */
	SpriteManager.STSpriteData TargetDrumSpriteData;		//타겟
	SpriteManager.STSpriteData TargetMovePannelData;		//이동형 패널
	SpriteManager.STSpriteData TargetSpeedPannelData;		//빠른속도 패널
	SpriteManager.STSpriteData TargetStayPannelData;		//고정형 패널
	
	// Objects --------------------------------------------//
	CCharacter			character;					// char 클래스
    /**
     * Current spawn phase. The stage's SetPlay installs the first one, and ClearCheck replaces it
     * with NextCreater once isAllKill holds. A null result means the stage has no further phase,
     * and the result screen starts.
     */
    CMonsterCreater creater;
	
	// background image
	CJunImage_2Pieces	m_BG;
    CWall m_MapObject1;
    CMissionTitleEffect m_missionTitle;
    /**
     * Set by each shot that actually fires and cleared by ShootDelayRelease after the fire-rate
     * delay. While it is set, ShootCheck will not fire and the reload zone is ignored.
     */
    boolean bShootDelay = false;

	/**
	 * Raised by ComboCounter.Add for every one-shot kill and shown first on the result panel.
	 * nMaxCombo keeps the longest run of consecutive one-shot kills, and the product of the two is
	 * added to the result score.
	 */
	int nOneKillCount = 0;
    int nMaxCombo = 0;
    /**
     * OP counters per target kind. Drums raise nEasyOP, stay panels nNormalOP, moving panels
     * nHardOP and fast panels nExtremeOP, each only when SetTrainingOPRESERV finds an entry for
     * the target's nNum. CResult pays 5, 10, 15 and 20 points for them, or 25 each in stage index
     * 4.
     */
    int nEasyOP = 0;
    int nNormalOP = 0;
    int nHardOP = 0;
    int nExtremeOP = 0;
	
	/**
	 * Kill counts per target kind, raised on every kill whatever the OP state. CResult maps each
	 * into a band bonus; an easy count of 7, for example, falls in the 6 to 10 band and adds 3.
	 */
	int nEasyScore = 0;
    int nNormalScore = 0;
    int nHardScore = 0;
    int nExtremeScore = 0;
    /**
     * Orientation-mode picker, rebuilt by Init and positioned every frame, though it only draws
     * while active. Touching the bottom-right corner toggles it, and while active it takes every
     * play touch.
     */
    COrgSetup setupOrg = null;
    List<CExplosion> listExplosion = new LinkedList<CExplosion>();
    int nExpDelay = 5;
    /**
     * Lock markers that targets add when they settle and remove through DelMark. Only the unzoomed
     * pass in visit draws them.
     */
    List<CTargetMark> listTargetMark = new LinkedList<CTargetMark>();

	/**
	 * Live target and bullet lists. Each FrameMove callback removes an entry when its FrameMove
	 * returns false. visit draws the targets in the normal view, while AimLayer.visit draws
	 * targets, bullets and wall impacts inside the scope.
	 */
	List<CTargetDrum> listTargetDrum = new LinkedList<CTargetDrum>();
    List<CTargetStayPannel> listTargetStayPannel = new LinkedList<CTargetStayPannel>();
    List<CTargetMovePannel> listTargetMovePannel = new LinkedList<CTargetMovePannel>();
    List<CTargetSpeedPannel> listTargetSpeedPannel = new LinkedList<CTargetSpeedPannel>();
    List<CTraningLayerBullet> listBullet = new LinkedList<CTraningLayerBullet>();
    List<CJombieMiss> listJombieMiss = new LinkedList<CJombieMiss>();
	
	// 기본 이펙트 ---------------------------------------------//
	CJunMemoryManager	dmOneKill	= new CJunMemoryManager();;
	List<CJunFontEffect>	listOneKill	= new LinkedList<CJunFontEffect>();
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

	/**
	 * COPSeedEffect adds an entry here when its own animation ends. Each entry then fades out over
	 * one second and is removed by FrameMoveOPCrash.
	 */
	LinkedList<COPCrashEffect> listOPEffect = new LinkedList<COPCrashEffect>();	// OP에 얻어지는 스코어에 대한 정보를 관리함
    /**
     * Touch-feedback animations added with each empty-magazine mark. They are drawn at fixed
     * screen positions without the zoom mapping.
     */
    LinkedList<CTouchMarkEffect> listTouchMark = new LinkedList<CTouchMarkEffect>();
	
	/**
	 * Scene mode: 0 while loading or showing the stage-0 help, 4 during the mission title, 1 in
	 * play, 2 on the result panel and 3 on the failure panel. Most FrameMove helpers do nothing
	 * outside mode 1.
	 */
	int nSceneMode = 0;
    /**
     * Joystick drift per frame. ZoomInMove sets it, ccTouchesEnded zeroes it, and FrameMoveScope
     * applies it only while zoomed out.
     */
    CGPoint vecMove = new CGPoint();

	float m_fOrgWhiteOutAlpha 	= 0.0f; 			// 화이트 아웃 초기 알파
	float m_fWhiteOutAlpha		= 0.0f;			// 화이트 아웃 현재 알파
    /**
     * While bNightMode is set, FrameMoveFontEffect raises fNightOpacity by the elapsed time up to
     * 0.8, and visit tints the scene with it. Init turns night mode off for every run.
     */
    boolean bNightMode = false;
    float fNightOpacity = 0.0f;
    /**
     * Shows the spare bullets of the equipped ammunition. visit rewrites its text every frame, so
     * the counter follows reload decrements without further bookkeeping.
     */
    CCLabelAtlas lblaReloadCount = null;
    /**
     * Handshake between visit and the loader. visit raises it in scene mode 0 when it is not
     * drawing the help, and FrameMoveStepedPreLoad does one loading step only while it is set and
     * then clears it.
     */
    boolean bVisited = false;
	
	// Extern Class ---------------------------------------//
	AudioManager m_audioManager;	// 사운드
    /**
     * Training music. onSaveInstanceState and FrameMoveGoMenu stop, release and null it; Init and
     * ResumeSound create a new one when it is null.
     */
    MediaPlayer m_mp;
	
	/**
	 * Alias of this used by the inner classes; it is the same object as TraningLayer.this.
	 */
	TraningLayer layerThis;
    /**
     * The ids in the sound_* fields belong to the pool that loaded them. For that reason, every
     * place that builds a new pool reloads all of them at once.
     */
    SoundPool sound_pool;
    int sound_reload;
    int sound_jombiscream;
    int sound_jombidead;
    int sound_jombihit;
    int sound_bound;
    int sound_drumexp;
    int sound_targetcrash;
    int sound_targethit;
    int sound_missionstart;
    int sound_pointup;
    int sound_resultsuccess;
    int sound_gameover;
    int sound_shootafter;
	
	//스프라이트 매니저.
	SpriteManager spm;
    SpriteManager.STSpriteData ScopeASpriteData;
    SpriteManager.STSpriteData ScopeBSpriteData;
    SpriteManager.STSpriteData ScopeDelayData;
    SpriteManager.STSpriteData OneKillSpriteData;
    SpriteManager.STSpriteData ComboSpriteData;
    SpriteManager.STSpriteData GoodSpriteData;
    SpriteManager.STSpriteData MissSpriteData;
    SpriteManager.STSpriteData ComboBSpriteData;
    SpriteManager.STSpriteData ReloadSpriteData;
    SpriteManager.STSpriteData WallSpriteData;
    SpriteManager.STSpriteData FailedSpriteData;
    SpriteManager.STSpriteData ResultNumSpriteData;
    SpriteManager.STSpriteData ResultSpriteData;
	
	SpriteManager.STSpriteData MapObject1Data;			//맵 오브젝트1.
	SpriteManager.STSpriteData TargetMarkSpriteData;		//타겟에 붙는 마크
    SpriteManager.STSpriteData JombieMissSpriteData;
    SpriteManager.STSpriteData BulletSpriteData;
    SpriteManager.STSpriteData OPSeedSpriteData;
    /**
     * Full 800 by 480 overlays. The first is a half-transparent black behind the result and
     * failure panels, the second a white flash whose opacity follows m_fWhiteOutAlpha, and the
     * third a black night layer whose opacity visit sets each frame.
     */
    CCColorLayer m_GameOverFillter;
    CCColorLayer m_Fillter;
    CCColorLayer m_NightFillter;
    CBreathHold breathhold;
	AimLayer			aimLayer;					// 스코프 클래스
    CCSprite shootbutton;
    CCSprite scopebutton;
    CCSprite cashbutton;
    CCSprite setupbutton;
    /**
     * Recoil state shared by ShootCheck, SpangUp, SpangDown and the tilt handler. The tilt handler
     * ignores tilt while bSpanging is set.
     */
    CSpang spang;
    /**
     * Loaded rounds. ShootCheck spends one through BulletMinus, and ReloadBulletDown refills it.
     * m_bIsReload blocks firing and a second reload until ReloadBulletRelease clears it.
     */
    CJunLayer.CMagazine magazine;
    CFailedEffect m_failed;
    CResult m_result;

    /**
     * Builds the parts that live as long as the singleton: music, the sound pool, shared sprite
     * sheets, the bottom UI bar with shoot and zoom buttons, the breath bar, the scope and the
     * wind icons. Positions are fractions of width and height taken from an 800 by 480 layout, so
     * on an 800 by 480 screen the shoot button lands at (730, 96). Per-run state is left to Init.
     */
    private TraningLayer() {
        synchronized (this) {
            // Stays false until KillPreLoad has started play, so onBackPressed ignores the back
            // key while assets are still loading.
            bInited = false;

            Activity activity = CCDirector.sharedDirector().getActivity();

            m_audioManager = (AudioManager) activity
                    .getSystemService(Context.AUDIO_SERVICE);
            m_mp = MediaPlayer.create(activity,
                    R.raw.bgm_traning);

            layerThis = this;
            // Turns on touch and every sensor callback CJunLayer offers. Of the sensor callbacks,
            // only ccOrientationerChanged does more here than call super.
            setIsTouchEnabled(true);
            setIsAccelerometerEnabled(true);
            setIsLighterEnabled(true);
            setIsMagnetic_fielderEnabled(true);
            setIsOrientationerEnabled(true);

            // At most five sounds play at once on the music stream.
            sound_pool = new SoundPool(5,
                    AudioManager.STREAM_MUSIC, 1);
            {
                // Only slot 3 of sound_shoot is loaded, which matches the default m_nSelectedSound
                // of 3 that ShootCheck plays.
                sound_shoot[3] = sound_pool.load(
                        CCDirector.sharedDirector().getActivity(),
                        R.raw.shoot4, 0);
                sound_reload = sound_pool.load(
                        activity, R.raw.reload1, 0);
                sound_jombiscream = sound_pool
                        .load(activity, R.raw.jombi_scream1, 0);
                sound_jombidead = sound_pool
                        .load(activity, R.raw.jombi_dead1, 0);
                sound_jombihit = sound_pool
                        .load(activity, R.raw.jombi_hit, 0);
                sound_bound = sound_pool.load(
                        activity, R.raw.bound3, 0);
                sound_drumexp = sound_pool.load(
                        activity, R.raw.drum_exp, 0);
                sound_targetcrash = sound_pool
                        .load(activity, R.raw.target_crash, 0);
                sound_targethit = sound_pool
                        .load(activity, R.raw.target_hit, 0);
                sound_missionstart = sound_pool
                        .load(activity, R.raw.mission_start, 0);

                sound_pointup = sound_pool.load(
                        activity, R.raw.result_pointup, 0);
                sound_resultsuccess = sound_pool
                        .load(activity, R.raw.result_success, 0);
                sound_gameover = sound_pool.load(
                        activity, R.raw.game_over, 0);
                sound_shootafter = sound_pool
                        .load(activity, R.raw.shot_after, 0);
            }

            // Sheets every stage needs are cached once here. Sheets for particular target kinds
            // are loaded later by the stage's StepedPreLoad.
            spm = SpriteManager.SharedSPM();
            ScopeASpriteData = UserInfo
                    .getCachedSprite("sprite/1053_Scope_a.bspr");
            ScopeBSpriteData = UserInfo
                    .getCachedSprite("sprite/1052_Scope_b.bspr");
            ScopeDelayData = UserInfo
                    .getCachedSprite("sprite/1054_Scope_Delay.bspr");

            OneKillSpriteData = UserInfo
                    .getCachedSprite("sprite/1401_FontEffect_Onekill.bspr");
            ComboSpriteData = UserInfo
                    .getCachedSprite("sprite/1402_FontEffect_Combo.bspr");
            GoodSpriteData = UserInfo
                    .getCachedSprite("sprite/1403_FontEffect_good.bspr");
            MissSpriteData = UserInfo
                    .getCachedSprite("sprite/1404_FontEffect_miss.bspr");
            ComboBSpriteData = UserInfo
                    .getCachedSprite("sprite/1405_FontEffect_Combo_b.bspr");
            ReloadSpriteData = UserInfo
                    .getCachedSprite("sprite/1406_FontEffect_Reload.bspr");

            WallSpriteData = UserInfo
                    .getCachedSprite("sprite/1600_map_Object_a.bspr");

            FailedSpriteData = UserInfo
                    .getCachedSprite("sprite/1410_Failed.bspr");

            ResultNumSpriteData = UserInfo
                    .getCachedSprite("sprite/1408_result_count.bspr");
            ResultSpriteData = UserInfo
                    .getCachedSprite("sprite/1409_Result.bspr");

            MapObject1Data = UserInfo
                    .getCachedSprite("sprite/1601_Training_Ob_a.bspr");

            TargetMarkSpriteData = UserInfo
                    .getCachedSprite("sprite/1051_target_lock.bspr");

            JombieMissSpriteData = UserInfo
                    .getCachedSprite("sprite/1005_miss.bspr");
            BulletSpriteData = UserInfo
                    .getCachedSprite("sprite/1016_bullet_spin.bspr");

            OPSeedSpriteData = UserInfo
                    .getCachedSprite("sprite/1010_OpGet.bspr");

            // The overlays are 800 by 480 whatever the screen size. The night layer starts fully
            // transparent because visit sets its opacity before each draw.
            m_GameOverFillter = CCColorLayer
                    .node(ccColor4B.ccc4(0, 0, 0, 127), 800.0f,
                            480.0f);
            m_Fillter = CCColorLayer.node(
                    ccColor4B.ccc4(255, 255, 255, 255), 800.0f,
                    480.0f);

            m_NightFillter = CCColorLayer.node(
                    ccColor4B.ccc4(0, 0, 0, 0), 800.0f,
                    480.0f);

            // Glyphs are 12 by 16 from the font image, starting at '0'. With the anchor on its
            // right edge, the number grows leftward from x 220 as digits are added.
            lblaReloadCount = CCLabelAtlas.label(""
                    + UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity,
                    "sorce/result_font.png", 12, 16, '0');
            lblaReloadCount.setAnchorPoint(1, 0.5f);
            lblaReloadCount.setPosition(220, 16);

            breathhold = new CBreathHold();
            // AimLayer's constructor reads the scope sheets loaded above, and CBreathHold adds its
            // bar through layerThis. Both must therefore stay after those assignments.
            aimLayer = new AimLayer();
            // AimLayer.setPosition also moves the stencil, circle, cross-hair and delay sprites,
            // so the whole scope starts centred on screen.
            aimLayer.setPosition(width / 2.0f, height / 2.0f);

            CCSprite spriteUI = CCSprite.sprite("sorce/BattleUI_UI.png");
            // Child at z order 2 with tag 3. super.visit inside visit draws the children after the
            // scene and scope, so the UI bar covers them.
            addChild(spriteUI, 2, 3);
            spriteUI.setAnchorPoint(0.5f, 0.f);
            spriteUI.setPosition(width / 2.0f, 0);
            // Dividing by 800 and 480 stretches art drawn for an 800 by 480 layout to the real
            // layer size. The buttons, breath bar and wind icons use the same scale.
            spriteUI.setScaleX(width / 800.0f);
            spriteUI.setScaleY(height / 480.0f);

            shootbutton = CCSprite
                    .sprite("sorce/Keypad_shoot.png");
            addChild(shootbutton, 2, 4);
            shootbutton.setAnchorPoint(0.5f, 0.5f);
            shootbutton.setPosition(
                    width - 0.0875f * width, 0.2f * height);
            shootbutton.setScaleX(width / 800.0f);
            shootbutton.setScaleY(height / 480.0f);

            scopebutton = CCSprite
                    .sprite("sorce/Keypad_zoomin.png");
            addChild(scopebutton, 2, 5);
            scopebutton.setAnchorPoint(0.5f, 0.5f);
            scopebutton.setPosition(width
                    - 0.1875f * width, 0.15625f * height);
            scopebutton.setScaleX(width / 800.0f);
            scopebutton.setScaleY(height / 480.0f);

            // setupbutton exists only while a touch is down: ccTouchesBegan creates it on the menu
            // corner and ccTouchesEnded removes it on every release. cashbutton is only ever
            // removed.
            cashbutton = null;
            setupbutton = null;
            spang = new CSpang();
            magazine = new CJunLayer.CMagazine();
            // The failure and result panels are centred horizontally at a quarter of the height,
            // and Init resets both before each run.
            m_failed = new CFailedEffect(
                    FailedSpriteData, width / 2.0f,
                    height / 4.0f);
            m_result = new CResult(
                    ResultSpriteData, width / 2.0f,
                    height / 4.0f);

            // Fills slots 0 to 4 with the left wind icons, slots 6 to 10 with the right ones and
            // slot 5 with the calm icon. visit picks windSprite[m_nWindDirection + 5], so a
            // direction of -5 shows slot 0 and a direction of 0 shows slot 5. All icons share one
            // spot beside the bottom bar.
            for (int i = 0; i < 5; i++) {
                windSprite[i] = CCSprite
                        .sprite("sorce/BattleUI_Wind_Left" + (i + 1) + ".png");
                windSprite[i].setPosition(
                        width / 2.0f + 0.3075f * width, 0.052083332f * height);
                windSprite[i].setScaleX(width / 800.0f);
                windSprite[i].setScaleY(height / 480.0f);
                windSprite[i + 6] = CCSprite
                        .sprite("sorce/BattleUI_Wind_Right_" + (i + 1) + ".png");
                windSprite[i + 6].setPosition(
                        width / 2.0f + 0.3075f * width, 0.052083332f * height);
                windSprite[i + 6].setScaleX(width / 800.0f);
                windSprite[i + 6].setScaleY(height / 480.0f);
            }

            windSprite[5] = CCSprite
                    .sprite("sorce/BattleUI_Wind_zero.png");
            windSprite[5].setPosition(width / 2.0f
                    + 0.3075f * width, 0.052083332f * height);
            windSprite[5].setScaleX(width / 800.0f);
            windSprite[5].setScaleY(height / 480.0f);
        }
    }

    /**
     * Base for one spawn phase of a stage. Subclasses set fCreateTimes[0], schedule CreateJombie1
     * and spawn in CreateMonster. They report completion through isAllKill and chain to the next
     * phase with NextCreater. These defaults spawn nothing, never report completion and end the
     * chain with null.
     */
    class CMonsterCreater {
        int nCreateTimeCount;
		/**
		 * Base delays in seconds that CreateJombie1 to CreateJombie3 use to reschedule themselves;
		 * index 0 feeds CreateJombie1.
		 */
		float fCreateTimes[] = new float[6];

        public CMonsterCreater() {

        }
	
		public boolean isAllKill()
		{
			return false;
		}

        public CMonsterCreater NextCreater() {
            return null;
        }

        public void CreateMonster(int nNum) {

        }

        public void Release() {

        }

		public  synchronized  void onSaveInstanceState(Bundle outState)
		{
		}

        public synchronized void RestoreSavedInstanceState(
                Bundle savedInstanceState) {

        }

    };

    float m_fReloadTime = 0.f;
		
	// filter drawn over a target while zoomed
	CCColorLayer	m_TargetFilter;

    /**
     * Counts consecutive one-shot kills. CreateOneKillMark calls Add, and the miss, good and out
     * marks call Reset. Three one-shot kills in a row raise nCombo to 3 and nMaxCombo to at least
     * 3; a following body hit drops nCombo to 0 while nMaxCombo keeps 3.
     */
    class ComboCounter {
        int nCombo;

        public ComboCounter() {
            nCombo = 0;
        }

        public void Add() {
            nCombo++;
            // The totals live on the layer rather than in the counter, so CResult can read them
            // after the run ends.
            TraningLayer.this.layerThis.nOneKillCount++;
            if (nCombo > TraningLayer.this.layerThis.nMaxCombo)
                TraningLayer.this.layerThis.nMaxCombo = nCombo;
        }

        public void Reset() {
            nCombo = 0;
        }

        public int Get() {
            return nCombo;
        }

    };
		
	//////////////////////////////////////////////////////////////////////
	// ========= 값들 ========= //
	//////////////////////////////////////////////////////////////////////
	ComboCounter m_comboCounter = new ComboCounter();

    /**
     * Popup that carries an OP amount. When its animation finishes, it hands the amount to a new
     * COPCrashEffect at the same spot, so the reward shows as the seed animation followed by a
     * fading number.
     */
    class COPSeedEffect extends CJunFontEffect {
        int m_nNum;

        public COPSeedEffect(SpriteManager.STSpriteData spsMySprite, float fX, float fY) {
            super(spsMySprite, fX, fY);
            m_nNum = 0;
        }
		
		public boolean FrameMove(float fElapsedTime) {
			
			boolean bRet = super.FrameMove(fElapsedTime);

			if(bRet == false) {
				COPCrashEffect effect = new COPCrashEffect(m_PosXY.x,m_PosXY.y);
				effect.SetNum(m_nNum);
				listOPEffect.add(effect);
			}
				
			return bRet;
		}

        void SetNum(int nNum) {
            m_nNum = nNum;
        }
    }

    /**
     * Second combo effect, spawned by CComboMarkEffect on its first frame. It is drawn at double
     * size, and only inside the scope.
     */
    class CComboBMarkEffect extends CJunFontEffect {
        public CComboBMarkEffect(SpriteManager.STSpriteData spsMySprite, float fX, float fY) {
            super(spsMySprite, fX, fY);
        }

        /**
         * Places the frame with the same zoom-about-the-aim mapping as CJunFontEffect.visit and
         * fixes its scale at 2 before the base visit draws it.
         */
        void visit(GL10 gl, float scroll) {
            CCNode curNode = aniSet.get(nSelectedAni).get(nFrameCount);
            float fminusX = TraningLayer.this.aimLayer.getPosition().x
                    * (scroll - 1.0f);
            float fminusY = TraningLayer.this.aimLayer.getPosition().y
                    * (scroll - 1.0f);
            if (curNode != null) {
                curNode.setPosition(
                        m_PosXY.x * scroll - fminusX
                                + TraningLayer.this.layerThis.m_BG.m_fOrgScrollX
                                * scroll,
                        m_PosXY.y * scroll - fminusY
                                + TraningLayer.this.layerThis.m_BG.m_fOrgScrollY
                                * scroll);
                curNode.setScale(2.0f);
            }
            super.visit(gl, scroll);
        }
    }

    /**
     * One-shot-kill popup. Besides its animation, it starts a 0.7 white flash and the scope shake
     * that KillWhiteOut chains in 0.05 s later.
     */
    class COneKillMarkEffect extends CJunFontEffect {
        public COneKillMarkEffect(SpriteManager.STSpriteData spsMySprite, float fX, float fY) {
            super(spsMySprite, fX, fY);
        }

        // On the second frame, start the white flash over the screen
        @Override
        public boolean FrameMove(float fElapsedTime) {
            // nFrameCount is read before super.FrameMove increments it, so a value of 1 means the
            // second tick; with FrameMove10's 0.1 s period that comes about 0.1 s after the popup
            // appears.
            if (nFrameCount == 1) {
                TraningLayer.this.layerThis.m_fOrgWhiteOutAlpha = 0.7f;
                TraningLayer.this.layerThis.m_fWhiteOutAlpha = 0.7f;
                TraningLayer.this.layerThis.schedule("KillWhiteOut", 0.05f);
                TraningLayer.this.layerThis.schedule("FrameMoveWhiteOut", 0.05f);
            }
            return super.FrameMove(fElapsedTime);
        }
    }

    /**
     * Touch-feedback animation. It plays animation 1 three times at one frame per tick and then
     * ends, and it is drawn at a fixed screen position without the zoom mapping.
     */
    class CTouchMarkEffect extends CJunFontEffect {
        int m_nLimitLoop = 0;

        public CTouchMarkEffect(SpriteManager.STSpriteData spsMySprite, float fX, float fY) {
            super(spsMySprite, fX, fY);
            nSelectedAni = 1;
            nFrameCount = 0;
        }

        /**
         * Returns false after the third full pass; for a five-frame animation that happens on the
         * fifteenth call.
         */
        public boolean FrameMove(float fElapsedTime) {
            nFrameCount++;
            if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
                nFrameCount = 0;
                m_nLimitLoop++;
                if (m_nLimitLoop >= 3) {
                    m_nLimitLoop = 0;
                    return false;
                }
            }
            return true;
        }

        void visit(GL10 gl, float scroll) {
            CCNode curNode = aniSet.get(nSelectedAni).get(nFrameCount);

            if (curNode != null) {
                curNode.setPosition(m_PosXY.x, m_PosXY.y);
                curNode.visit(gl);
            }
        }

    }
	
	//OP
	LinkedList<COPSeedEffect> listOPSeed = new LinkedList<COPSeedEffect>();
	
	/**
	 * Training stage index 0 to 4, chosen by SetStage. It picks the CStage subclass and decides
	 * whether the help opens by itself. Index 4 pays 25 points per OP instead of the per-kind
	 * rates.
	 */
	int m_nStage = 0;
    /**
     * Created on the last loading step. While non-null it is drawn every frame, and its button can
     * reopen the tutorial image during play.
     */
    CHelp m_help = null;
	
	// values ---------------------------------------------//
	boolean 	m_bShootButtonTouched = false;	// 슈버튼을 누르고 떼었는지 여부
	
	/**
	 * Shot sound ids by slot; only slot 3 is ever loaded.
	 */
	int[]		sound_shoot = new int[7];		// 총 소리
    int m_nSelectedSound = 3;

    CStage stage = null;
    /**
     * Raised by KillPreLoad once play has been scheduled and lowered again by Init for the next
     * run.
     */
    boolean bInited = false;
	
	// wind direction: -1, 0 or 1
	int			m_nWindDirection 	= 0;

    /**
     * The wind direction is an integer from -5 to 4 set by FrameMoveWind.
     * windSprite[m_nWindDirection + 5] is the icon drawn for it.
     */
    CCSprite[] windSprite = new CCSprite[11];

    /**
     * Lazily builds the singleton on first use and returns it. Later calls return the same layer,
     * even after a run has ended and the menu is showing.
     */
    static public TraningLayer Create() {
        if (m_traninglayer == null)
            m_traninglayer = new TraningLayer();

        return m_traninglayer;
    }

    /**
     * Prepares a run of training stage nStage. It resets run state, builds the matching CStage
     * (indices 0 to 4; any other value leaves stage unchanged) and builds the mission title. Init
     * must run before stage.Create, because Create writes m_nMaxKill into the m_attain object that
     * Init has just made.
     */
    public void SetStage(int nStage) {
        m_nStage = nStage;
        m_traninglayer.Init();
        switch (nStage) {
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
        default:
            break;
        }

        // Drop textures that the training scene does not use
        CCTextureCache.sharedTextureCache().removeTexture("sprite/511.png");
        // Besides sprite/511.png, these loops drop sprite/101.png to sprite/200.png and
        // sprite/561.png to sprite/575.png from the texture cache. FrameMoveMissionTitle and
        // FrameMoveGoMenu repeat the same removal.
        for (int i = 0; i < 100; i++) {
            CCTextureCache.sharedTextureCache().removeTexture(
                    "sprite/" + (i + 101) + ".png");
        }
        for (int i = 0; i < 15; i++) {
            CCTextureCache.sharedTextureCache().removeTexture(
                    "sprite/" + (i + 561) + ".png");
        }

        // The title sheet is loaded per run and released again when the title finishes or the run
        // ends. SetStage on the title swaps in the stage-specific graphics.
        MissionTitleData = UserInfo
                .getCachedSprite("sprite/1413_Training_title.bspr");
        m_missionTitle = new CMissionTitleEffect(MissionTitleData,
                width / 2.0f, height / 2.0f);
        m_missionTitle.SetStage(m_nStage);
    }

    /**
     * Resets the state of one run.
     */
    void Init() {
        bInited = false;
        nSceneMode = 0;
        bNightMode = false;
        fNightOpacity = 0.0f;
        bShootDelay = false;

        // Clears the counters CResult reads, so one run's kills and OPs never carry into the next
        // result.
        nOneKillCount = nMaxCombo = 0;
        nEasyOP = nNormalOP = nHardOP = nExtremeOP = 0;
        nEasyScore = nNormalScore = nHardScore = nExtremeScore = 0;

        Activity activity = CCDirector.sharedDirector().getActivity();
        // Only recreated here, not started; KillPreLoad starts and loops it when play begins.
        if (m_mp == null) {
            m_mp = MediaPlayer.create(activity, R.raw.bgm_traning);
        }

        // Fresh attainment tracker. stage.Create then sets its m_nMaxKill, and each target calls
        // AddKillCount on it once when it leaves play.
        m_attain = new CAttainMent();
        m_comboCounter.Reset();
        magazine.Init();
        m_result.Init();
        m_failed.Init();
        // Fills the effect pools that the Create*Mark helpers draw from during play, so popups are
        // not allocated mid-game.
        for (int i = 0; i < 3; i++) {
            dmOneKill.SetData(new COneKillMarkEffect(
                    OneKillSpriteData, 0, 0));
            dmGood.SetData(new CJunFontEffect(
                    GoodSpriteData, 0, 0));
            dmMiss.SetData(new CJunFontEffect(
                    MissSpriteData, 0, 0));
            dmCombo.SetData(new CComboMarkEffect(
                    ComboSpriteData, 0, 0));
            dmComboB.SetData(new CComboBMarkEffect(
                    ComboBSpriteData, 0, 0));
        }

        dmReload.SetData(new CReloadMarkEffect(
                ReloadSpriteData, 0, 0));

        // Rebuilds the pool and reloads every id when FrameMoveGoMenu or a saved state has
        // released it.
        if (sound_pool == null) {
            sound_pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);

            sound_shoot[3] = sound_pool.load(
                    CCDirector.sharedDirector().getActivity(), R.raw.shoot4, 0);
            sound_reload = sound_pool
                    .load(activity, R.raw.reload1, 0);
            sound_jombiscream = sound_pool.load(activity,
                    R.raw.jombi_scream1, 0);
            sound_jombidead = sound_pool.load(activity, R.raw.jombi_dead1,
                    0);
            sound_jombihit = sound_pool.load(activity, R.raw.jombi_hit, 0);
            sound_bound = sound_pool.load(activity, R.raw.bound3, 0);
            sound_drumexp = sound_pool.load(activity, R.raw.drum_exp, 0);
            sound_targetcrash = sound_pool.load(activity,
                    R.raw.target_crash, 0);
            sound_targethit = sound_pool.load(activity, R.raw.target_hit, 0);
            sound_missionstart = sound_pool.load(activity,
                    R.raw.mission_start, 0);
            sound_pointup = sound_pool.load(activity, R.raw.result_pointup,
                    0);
            sound_resultsuccess = sound_pool.load(activity,
                    R.raw.result_success, 0);
            sound_gameover = sound_pool.load(activity, R.raw.game_over, 0);
            sound_shootafter = sound_pool.load(activity, R.raw.shot_after, 0);
        }
        // The picker is recreated each run, and its constructor selects the animation for the
        // stored orientation mode.
        SetupOrgData = UserInfo.getCachedSprite("sprite/1056_Setting.bspr");
        setupOrg = new COrgSetup(SetupOrgData, width / 2.0f,
                height / 2.0f);
        // Loading runs on a 0.1 s timer, but each tick works only after visit has drawn a frame
        // and raised bVisited. At most one loading step therefore happens per drawn frame.
        this.schedule("FrameMoveStepedPreLoad", 0.1f);

    }

    void Release() {
    }

    @Override
    public String toString() {
	    return "TraningLayer";
    }

	/**
	 * Ignored until play has started. After that, it asks the activity for dialog 4 and pauses the
	 * director.
	 */
	synchronized public void onBackPressed() 
	{
		if(bInited == false) return;
		
		CCDirector.sharedDirector().getActivity().showDialog(4);
		CCDirector.sharedDirector().pause();
	}
	 /**
	  * Teardown is scheduled rather than done inline. FrameMoveGoMenu therefore runs on a later
	  * scheduler tick, outside the callback that decided to leave, such as FrameMoveGameOver or
	  * FrameMoveGoNextStage.
	  */
	 synchronized public void GoMenu() 
	{
		schedule("FrameMoveGoMenu");		
	}    

	@Override
    synchronized public void onEnter() {
		super.onEnter();
	}

	synchronized public void onExit()
	{	    
		super.onExit();
	}

	/**
	 * Through the stage, the current creater cancels its spawn timer. The layer then frees the
	 * music and sound pool and cancels the main update timers. m_bSavedInstanceState records the
	 * save, so RestoreSavedInstanceState knows to rebuild them. Timers not named here, such as the
	 * reload and recoil ones, are left as they are.
	 */
	@Override
	synchronized public void onSaveInstanceState(Bundle outState)
	{
		outState.putString("layerName", "TraningLayer");		

		if(stage != null) stage.onSaveInstanceState(outState);
		
		if(m_mp!=null)
        {
        	m_mp.stop();        	
	        m_mp.release();
	        m_mp=null;
        }       
		if(sound_pool!=null)
        {
			sound_pool.release();
			sound_pool=null;
        }
                
     	unschedule("FrameMove");
     	unschedule("FrameMove10");
     	unschedule("FrameMoveWind");
     	unschedule("FrameMoveMissionTitle");
     	unschedule("FrameMoveTargetMovePannel");    	
     	unschedule("FrameMoveTargetSpeedPannel");
     	unschedule("FrameMoveClearCheck");
     	m_bSavedInstanceState = true;
     	super.onSaveInstanceState(outState);
	}
	
	@Override
	synchronized public void RestoreSavedInstanceState(Bundle inState)
	{   		
		// Acts only after a save. ResumeSound rebuilds and starts the audio, the creater restarts
		// its spawn timer and the update timers come back. The mission title timer returns only
		// while the scene is still in title mode 4, so a restore during play does not replay the
		// title.
		if(m_bSavedInstanceState)
		{			
			ResumeSound();
			if(stage != null) stage.RestoreSavedInstanceState(inState);
						
			schedule("FrameMove");
			schedule("FrameMove10", 0.1f);			
			schedule("FrameMoveWind", 10f);
			if(nSceneMode == 4) schedule("FrameMoveMissionTitle", 0.1f);
			schedule("FrameMoveTargetMovePannel", 0.04f);
			schedule("FrameMoveTargetSpeedPannel", 0.04f);
			schedule("FrameMoveClearCheck", 2.0f);
			
			m_bSavedInstanceState = false;			
		}

		super.RestoreSavedInstanceState(inState);
	}
    
     /**
      * Recreates only what is missing. A null player is created, set looping and started; a null
      * pool is rebuilt with every sound id.
      */
     public void ResumeSound()
     {
    	 Activity activity = CCDirector.sharedDirector().getActivity();
    	 if(m_mp==null)
    	 {
    		 m_mp=MediaPlayer.create(activity, R.raw.bgm_traning);
    		 m_mp.setLooping(true);
    		 m_mp.start();
    	 }
    	 if(sound_pool==null)
    	 {
    		 sound_pool=new SoundPool(5, AudioManager.STREAM_MUSIC,1);
    		 sound_shoot[3]=sound_pool.load(activity, R.raw.shoot4,0);
    		 sound_reload=sound_pool.load(activity, R.raw.reload1,0);
    		 sound_jombiscream=sound_pool.load(activity, R.raw.jombi_scream1,0);
    		 sound_jombidead=sound_pool.load(activity, R.raw.jombi_dead1,0);
    		 sound_jombihit=sound_pool.load(activity, R.raw.jombi_hit,0);
    		 sound_bound=sound_pool.load(activity, R.raw.bound3,0);
    		 sound_drumexp=sound_pool.load(activity, R.raw.drum_exp,0);
    		 sound_targetcrash=sound_pool.load(activity, R.raw.target_crash,0);
    		 sound_targethit=sound_pool.load(activity, R.raw.target_hit,0);
    		 sound_missionstart=sound_pool.load(activity, R.raw.mission_start,0);
    		 sound_pointup=sound_pool.load(activity, R.raw.result_pointup,0);
    		 sound_resultsuccess=sound_pool.load(activity, R.raw.result_success,0);
    		 sound_gameover=sound_pool.load(activity, R.raw.game_over,0);
    		 sound_shootafter=sound_pool.load(activity, R.raw.shot_after,0);
    	 }
     }

	/**
	 * Draws the whole frame by hand, back to front. In scene mode 0 it only clears the screen,
	 * draws the help in stage 0 and raises bVisited for the loader. Otherwise it draws the
	 * background, walls and targets, marks, night tint, scope, character, picker, child sprites,
	 * magazine, counter, reload and touch marks, wind icon, attainment and flash. The result,
	 * failure or title overlay and the help come last.
	 */
	public void visit(GL10 gl)
	{		
		// Bullets, wall impacts and hit popups are not drawn in this unzoomed pass. AimLayer.visit
		// draws them, and only while zoomed in.
		if(nSceneMode != 0)
		{
			ArrayList<CJunObject> arraySortedObjects = new ArrayList<CJunObject>();

			gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			// Clearing the stencil buffer here is what lets AimLayer.visit start from an all-zero
			// stencil when it writes the scope shape.
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT|GL10.GL_STENCIL_BUFFER_BIT);
			m_BG.visit(gl, 1.0f, 1.0f);

			CJunObject obj;
			int i;
			int n;
			// Z is set by the constructors: walls at -250, drums at -300, stay and moving panels
			// at -400 and fast panels at -500. Each target adds (height - y) * 0.01 to that base,
			// and a more negative Z is farther away.
			for(i = 0, n = listWall.size(); i < n; i++)
			{
				obj = (CJunObject)listWall.get(i);
				if(obj != null) arraySortedObjects.add(obj);
			}
			for(i = 0, n = listTargetDrum.size(); i < n; i++)
			{
				obj = (CJunObject)listTargetDrum.get(i);
				if(obj != null) arraySortedObjects.add(obj);
			}
			for(i = 0, n = listTargetStayPannel.size(); i < n; i++)
			{
				obj = (CJunObject)listTargetStayPannel.get(i);
				if(obj != null) arraySortedObjects.add(obj);
			}
			for(i = 0, n = listTargetMovePannel.size(); i < n; i++)
			{
				obj = (CJunObject)listTargetMovePannel.get(i);
				if(obj != null) arraySortedObjects.add(obj);
			}
			for(i = 0, n = listTargetSpeedPannel.size(); i < n; i++)
			{
				obj = (CJunObject)listTargetSpeedPannel.get(i);
				if(obj != null) arraySortedObjects.add(obj);
			}

			// order the scene objects by depth before drawing
			if(arraySortedObjects.size() > 1)
			{
				for(int m = arraySortedObjects.size(), j = 1;j < m; j++)
				{
					for(i = 0; i < arraySortedObjects.size() - 1; i++)
					{
						CJunObject o1 = arraySortedObjects.get(i);
						CJunObject o2 = arraySortedObjects.get(j);
						if(o1.m_fPosZ > o2.m_fPosZ)
						{
							arraySortedObjects.set(i, o2);
							arraySortedObjects.set(j, o1);
						}
					}
				}
			}

			for(i = 0, n = arraySortedObjects.size();i < n; i++)
			{
				((CJunObject)arraySortedObjects.get(i)).visit(gl, 1.0f);
			}

			for(i = 0, n = listTargetMark.size(); i < n; i++)
			{
				((CTargetMark)listTargetMark.get(i)).visit(gl);
			}
			
			if(bNightMode)
			{
				// fNightOpacity is capped at 0.8 by FrameMoveFontEffect, so this tint reaches at
				// most opacity 204.
				m_NightFillter.setOpacity((int)(255 * fNightOpacity));
		    	m_NightFillter.visit(gl);
			}
			
			aimLayer.visit(gl);
			
			character.visit(gl);

			// Re-centred every frame at a quarter of the height. COrgSetup.visit draws nothing
			// unless the picker is active.
			setupOrg.SetPosition(width / 2.0f, height / 4.0f);
			setupOrg.visit(gl, 1.0f);

			// Draws the children added with addChild: the UI bar, the two buttons, the breath bar
			// and, while a touch is down, the menu button.
			super.visit(gl);
			magazine.visit(gl);
			// Rebuilt from the equipped ammunition every frame, so a reload decrement shows up on
			// the next draw.
			lblaReloadCount.setString("" + UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity);
			lblaReloadCount.visit(gl);
			for(i = 0, n = listReload.size(); i < n; i++)
			{
				listReload.get(i).visit(gl, 1.0f);
			}
			for(i = 0, n = listTouchMark.size(); i < n; i++)
			{
				listTouchMark.get(i).visit(gl, 1.0f);
			}
			windSprite[m_nWindDirection + 5].visit(gl);
			
			m_attain.visit(gl);
			
			// m_fWhiteOutAlpha is 1.0 after a shot or 0.7 after a one-shot or combo popup, which
			// maps to opacity 255 or 178. FrameMoveWhiteOut then fades it.
			if(m_fWhiteOutAlpha > 0.0)
            {
            	m_Fillter.setOpacity((int)(255 * m_fWhiteOutAlpha));
            	m_Fillter.visit(gl);
            }
			
			// The result panel (mode 2) and the failure panel (mode 3) sit on the half-dark
			// overlay; the failure art is drawn at double scale.
			if(nSceneMode == 2)
			{
				m_GameOverFillter.visit(gl);
				m_result.visit(gl, 1.0f);
			}
			if(nSceneMode == 3)
			{
				m_GameOverFillter.visit(gl);
				m_failed.visit(gl, 2.0f);
			}
			if(nSceneMode == 4)
			{
				if(m_missionTitle != null) m_missionTitle.visit(gl, 2.0f);
			}

			if(m_help != null) m_help.visit(gl);
		}
		else 
		{
			gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT|GL10.GL_STENCIL_BUFFER_BIT);

			// In stage 0 the help image is drawn here, and bVisited is not raised while m_help
			// exists. Loading is already over by then, because m_help is created on the last
			// loading step.
			if(m_nStage == 0 && m_help != null) m_help.visit(gl);
			
			else if(bVisited == false) bVisited = true;	
		}		
	}
	
	/**
	 * Spawns through the current creater and reschedules itself with a random delay between t and
	 * 2t, where t is fCreateTimes[0]. With t = 3 the next call comes 3 to 6 s later. The creater's
	 * Release and onSaveInstanceState unschedule it.
	 */
	synchronized public void CreateJombie1(float fElapsedTime)
	{
		creater.CreateMonster(0);	

		unschedule("CreateJombie1");
		schedule("CreateJombie1", creater.fCreateTimes[0] + (float)(Math.random() * creater.fCreateTimes[0]));
	}
	/**
	 * Same self-rescheduling pattern, driven by fCreateTimes[1] and creater index 1.
	 */
	synchronized public void CreateJombie2(float fElapsedTime)
	{
		creater.CreateMonster(1);	

		unschedule("CreateJombie2");
		schedule("CreateJombie2", creater.fCreateTimes[1] + (float)(Math.random() * creater.fCreateTimes[1]));
	}
	/**
	 * Same pattern again, driven by fCreateTimes[2] and creater index 2.
	 */
	synchronized public void CreateJombie3(float fElapsedTime)
	{
		creater.CreateMonster(2);	

		unschedule("CreateJombie3");
		schedule("CreateJombie3", creater.fCreateTimes[2] + (float)(Math.random() * creater.fCreateTimes[2]));
	}
	/**
	 * ShootCheck schedules this 0.4 s after each shot, and it only cancels itself. The bullet
	 * itself is spawned by CCharacter.FrameMove from its queued shots.
	 */
	public void CreateBullet(float fElapsedTime)
	{
		unschedule("CreateBullet");
	}		
	/**
	 * Loader tick. The first ready tick builds the character, and later ones call
	 * stage.StepedPreLoad, one asset each, until it returns true. Then the help is made and play
	 * is scheduled for every stage but 0; stage 0 waits for the touch that closes the help. The
	 * loader stops itself, and the activity's loading handler receives a message.
	 */
	public void FrameMoveStepedPreLoad(float fElapsedTime)
	{   	
		if(bVisited)
		{
		    UserInfo.LogMemoryInfo();
			
			if(CharSpriteData == null)
			{    					
				// Building the character also swaps its rifle images for the equipped rifle's
				// grade; see the CCharacter constructor.
				CharSpriteData =  UserInfo.getCachedSprite("sprite/1201_character_a.bspr");    			    			
				character = new CCharacter(width * 0.1f, height * 0.0425f);
				character.Init(width * 0.1f, height *0.0425f);
			}
			else if(stage.StepedPreLoad())
			{
				m_help = new CHelp();
				m_help.Init();
				if(m_nStage != 0) m_traninglayer.schedule("KillPreLoad", 0.1f);
				m_traninglayer.unschedule("FrameMoveStepedPreLoad");
				ZombieVSSniperActivity activity  = ((ZombieVSSniperActivity)CCDirector.sharedDirector().getActivity());
		    	activity.m_LoadingCompliteHandler.sendMessage(activity.m_LoadingCompliteHandler.obtainMessage());
			}
    		
			UserInfo.LogMemoryInfo();
			// Cleared after every tick, so the next step waits for another drawn frame.
			bVisited = false;
		}
	}

	/**
	 * Advances wall-impact animations. Finished ones are collected first and removed afterwards,
	 * so the index loop never walks a list that is shrinking.
	 */
	public void FrameMoveJombieMiss(float fElapsedTime)
	{
		CJombieMiss obj;

		if(nSceneMode != 1) return;

		List<CJombieMiss>listDel = new LinkedList<CJombieMiss>();
		for(Integer i = 0, n = listJombieMiss.size(); i < n; i++)
		{
			obj = (CJombieMiss)listJombieMiss.get(i);
			if(obj.FrameMove(fElapsedTime) == false) listDel.add(listJombieMiss.get(i));
		}

		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			listJombieMiss.remove(listDel.get(i));
		}
		listDel.clear();
	}
	/**
	 * Advances every popup list by one frame and returns finished popups to their pools before
	 * removing them. It also ramps the night tint while night mode is on. It does nothing outside
	 * play mode.
	 */
	public void FrameMoveFontEffect(float fElapsedTime)
	{
		CJunFontEffect pEe;
		if(nSceneMode != 1) return;
        if(bNightMode)
        {
        	fNightOpacity += fElapsedTime;
        	if(fNightOpacity >= 0.8f) fNightOpacity = 0.8f;
        }

		List<CJunFontEffect> listDel = new LinkedList<CJunFontEffect>();
		for(Integer i = 0, n = listOneKill.size(); i < n; i++)
		{
			pEe = (CJunFontEffect)listOneKill.get(i);
			if(pEe.FrameMove(fElapsedTime) == false) 
			{
				listDel.add(listOneKill.get(i));				
			}
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			dmOneKill.ReleaseData(listDel.get(i));
			listOneKill.remove(listDel.get(i));			
		}
		listDel.clear();

		for(Integer i = 0, n = listGood.size(); i < n; i++)
		{
			pEe = (CJunFontEffect)listGood.get(i);
			if(pEe.FrameMove(fElapsedTime) == false) listDel.add(listGood.get(i));
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			dmGood.ReleaseData(listDel.get(i));
			listGood.remove(listDel.get(i));
		}
		listDel.clear();

		for(Integer i = 0, n = listMiss.size(); i < n; i++)
		{
			pEe = (CJunFontEffect)listMiss.get(i);
			if(pEe.FrameMove(fElapsedTime) == false) listDel.add(listMiss.get(i));
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			dmMiss.ReleaseData(listDel.get(i));
			listMiss.remove(listDel.get(i));
		}
		listDel.clear();

		for(Integer i = 0, n = listComboB.size(); i < n; i++)
		{			
			if(listComboB.get(i).FrameMove(fElapsedTime) == false) listDel.add(listComboB.get(i));
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			dmComboB.ReleaseData(listDel.get(i));
			listComboB.remove(listDel.get(i));
		}
		listDel.clear();

		for(Integer i = 0, n = listCombo.size(); i < n; i++)
		{
			pEe = (CJunFontEffect)listCombo.get(i);
			if(pEe.FrameMove(fElapsedTime) == false) listDel.add(listCombo.get(i));
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			dmCombo.ReleaseData(listDel.get(i));
			listCombo.remove(listDel.get(i));
		}
		listDel.clear();

		for(Integer i = 0, n = listReload.size(); i < n; i++)
		{			
			if(listReload.get(i).FrameMove(fElapsedTime) == false) listDel.add(listReload.get(i));
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			dmReload.ReleaseData(listDel.get(i));
			listReload.remove(listDel.get(i));
		}
		listDel.clear();

		for(Integer i = 0, n = listOut.size(); i < n; i++)
		{
			pEe = (CJunFontEffect)listOut.get(i);
			if(pEe.FrameMove(fElapsedTime) == false) listDel.add(listOut.get(i));
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			dmOut.ReleaseData(listDel.get(i));
			listOut.remove(listDel.get(i));
		}
		listDel.clear();
	}
	public void FrameMoveTargetAni(float fElapsedTime)
	{
		if(nSceneMode != 1) return;

		for(int i = 0, n = listTargetMark.size(); i < n; i++)
		{
			listTargetMark.get(i).FrameMove(fElapsedTime);
		}
	}
	public void FrameMoveWind(float fElapsedTime)
	{
		if(nSceneMode != 1) return;

		// (int)(random * 10) gives 0 to 9, so the direction runs from -5 to 4. For example, 0.37
		// gives 3 and a direction of -2, which visit shows as windSprite[3] and which, with a
		// positive wind stat, pushes bullets toward smaller x.
		m_nWindDirection = (int)(Math.random() * 10.0f) - 5;
	}
	public void FrameMoveHelp(float fElapsedTime)
	{
		if(m_help != null)m_help.FrameMove(fElapsedTime);		
	}
	/**
	 * Applies the joystick drift to the unzoomed aim. Lengths under 0.001 are skipped, so a zeroed
	 * vecMove leaves the aim alone.
	 */
	public void FrameMoveScope(float fElapsedTime)
	{
		if(nSceneMode != 1) return;
		if(aimLayer.bZoomIn) return;
		if(CJunMath.getJunVec2Length(vecMove) > 0.001f)
		{
			CGPoint vtOrg;
			vtOrg = aimLayer.getPosition();
			aimLayer.setPosition(vtOrg.x + vecMove.x, vtOrg.y + vecMove.y);
		}
	}
	/**
	 * Cross-hair A ticks here only while zoomed, on top of AimLayer's own 0.1 s animation timer.
	 */
	public void FrameMoveScopeA(float fElapsedTime)
	{
		if(nSceneMode != 1) return;
		if(aimLayer.bZoomIn == false) return;
		aimLayer.sprAimCrossA.FrameMove(fElapsedTime);
	}
	/**
	 * Runs whether zoomed or not, so the fire-rate indicator keeps counting down the delay after
	 * zooming out.
	 */
	public void FrameMoveScopeDelay(float fElapsedTime)
	{
		if(nSceneMode != 1) return;
		aimLayer.sprDelay.FrameMove(fElapsedTime);
	}
	/**
	 * Stay panels have no scene-mode gate of their own. FrameMove10 calls this every 0.1 s, and
	 * each call moves a panel's lifetime and frames.
	 */
	public void FrameMoveTargetStayPannel(float fElapsedTime)
	{
		List<CTargetStayPannel> listDel = new LinkedList<CTargetStayPannel>();
		for(Integer i = 0, n = listTargetStayPannel.size(); i < n; i++)
		{
			if(listTargetStayPannel.get(i).FrameMove(fElapsedTime) == false) listDel.add(listTargetStayPannel.get(i));
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			listTargetStayPannel.remove(listDel.get(i));
		}
		listDel.clear();
	}
	/**
	 * Moving and fast panels are not part of FrameMove10. KillPreLoad schedules their updates
	 * directly every 0.04 s, and their frames are driven by elapsed time rather than by call
	 * count.
	 */
	public void FrameMoveTargetMovePannel(float fElapsedTime)
	{
		List<CTargetMovePannel> listDel = new LinkedList<CTargetMovePannel>();
		for(Integer i = 0, n = listTargetMovePannel.size(); i < n; i++)
		{
			if(listTargetMovePannel.get(i).FrameMove(fElapsedTime) == false) listDel.add(listTargetMovePannel.get(i));
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			listTargetMovePannel.remove(listDel.get(i));
		}
		listDel.clear();

	}
	public void FrameMoveTargetSpeedPannel(float fElapsedTime)
	{
		List<CTargetSpeedPannel> listDel = new LinkedList<CTargetSpeedPannel>();
		for(Integer i = 0, n = listTargetSpeedPannel.size(); i < n; i++)
		{
			if(listTargetSpeedPannel.get(i).FrameMove(fElapsedTime) == false) listDel.add(listTargetSpeedPannel.get(i));
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			listTargetSpeedPannel.remove(listDel.get(i));
		}
		listDel.clear();

	}
	public void FrameMoveTargetDrum(float fElapsedTime)
	{
		if(nSceneMode != 1) return;
		List<CTargetDrum> listDel = new LinkedList<CTargetDrum>();
		for(Integer i = 0, n = listTargetDrum.size(); i < n; i++)
		{
			if(listTargetDrum.get(i).FrameMove(fElapsedTime) == false) listDel.add(listTargetDrum.get(i));
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			listTargetDrum.remove(listDel.get(i));
		}
		listDel.clear();
	}

	/**
	 * Fades the OP numbers that finished seeds left behind, and removes each one after its second
	 * runs out.
	 */
	public void FrameMoveOPCrash(float fElapsedTime) {
		if (nSceneMode == 1) {
			List<CJunLayer.CBottleCrashEffect> listDel = new LinkedList<CJunLayer.CBottleCrashEffect>();
			int n = listOPEffect.size();
			for (int i = 0; i < n; i++) {
				CJunLayer.CBottleCrashEffect effect = listOPEffect.get(i);
				if (!effect.FrameMove(fElapsedTime))
					listDel.add(effect);
			}
			n = listDel.size();
			for (int i = 0; i < n; i++) {
				listOPEffect.remove(listDel.get(i));
			}
			listDel.clear();
		}
	}

	/**
	 * A seed that finishes adds its number to listOPEffect, so this loop only removes from
	 * listOPSeed afterwards and never adds to it.
	 */
	public void FrameMoveOPSeed(float fElapsedTime) {
		if (nSceneMode == 1) {
			List<COPSeedEffect> listDel = new LinkedList<COPSeedEffect>();
			int n = listOPSeed.size();
			for (int i = 0; i < n; i++) {
				COPSeedEffect effect = listOPSeed.get(i);
				if (!effect.FrameMove(fElapsedTime))
					listDel.add(effect);
			}
			n = listDel.size();
			for (int i = 0; i < n; i++) {
				listOPSeed.remove(listDel.get(i));
			}
			listDel.clear();
		}
	}

	public void FrameMoveTouchMark(float fElapsedTime) {
		if (nSceneMode == 1) {
			List<CTouchMarkEffect> listDel = new LinkedList<CTouchMarkEffect>();
			int n = listTouchMark.size();
			for (int i = 0; i < n; i++) {
				CTouchMarkEffect effect = listTouchMark.get(i);
				if (!effect.FrameMove(fElapsedTime))
					listDel.add(effect);
			}
			n = listDel.size();
			for (int i = 0; i < n; i++) {
				listTouchMark.remove(listDel.get(i));
			}
			listDel.clear();
		}
	}

	/**
	 * Moves every bullet along Z each frame. A bullet that hits something, is stopped by a wall or
	 * passes its range returns false and is removed.
	 */
	public void FrameMoveBullet(float fElapsedTime) {
		if (nSceneMode == 1) {
			List<CTraningLayerBullet> listDel = new LinkedList<CTraningLayerBullet>();
			int n = listBullet.size();
			for (int i = 0; i < n; i++) {
				if (!listBullet.get(i).FrameMove(fElapsedTime))
					listDel.add(listBullet.get(i));
			}
			n = listDel.size();
			for (int i = 0; i < n; i++) {
				listBullet.remove(listDel.get(i));
			}
			listDel.clear();
		}
	}

	public void FrameMoveCharacter(float fElapsedTime) {
		if (nSceneMode == 1) {
			character.FrameMove(fElapsedTime);
		}
	}

	public void FrameMoveBreath(float fElapsedTime) {
		if (nSceneMode == 1) {
			if (breathhold.bHold) {
				// holding the breath until it runs out
				if (!breathhold.BreathDown(fElapsedTime))
					breathhold.bHold = false;
			}
			else {
				// Otherwise the bar refills, capped at its maximum.
				breathhold.BreathUp(fElapsedTime);
			}
		}
	}

	/**
	 * When the result panel finishes, after its save, the layer leaves through
	 * FrameMoveGoNextStage, which releases the stage and returns to the menu.
	 */
	public void FrameMoveResult(float fElapsedTime) {
		if (m_result.FrameMove(fElapsedTime) == false) {
			unschedule("FrameMoveResult");
			schedule("FrameMoveGoNextStage");
		}
	}
	
	/**
	 * Tears the run down and shows the menu. It clears the object lists, empties the popup pools
	 * and cancels the play and spawn timers. It then releases music, sounds, the character and
	 * run-only textures, saves player data and replaces the scene with a new MenuLayer. It expects
	 * m_mp, sound_pool and character to be non-null, as they are after a loaded run.
	 */
	public void FrameMoveGoMenu(float fElapsedTime) {
		listBullet.clear();
		listCombo.clear();
		listComboB.clear();
		listExplosion.clear();
		listGood.clear();
		listJombieMiss.clear();
		listMiss.clear();
		listOneKill.clear();
		listReload.clear();
		listTargetDrum.clear();
		listTargetMark.clear();
		listTargetMovePannel.clear();
		listTargetSpeedPannel.clear();
		listTargetStayPannel.clear();
		listWall.clear();
					
		dmCombo.ReleaseAllData();
		dmComboB.ReleaseAllData();
		dmGood.ReleaseAllData();
		dmMiss.ReleaseAllData();
		dmOneKill.ReleaseAllData();
		dmReload.ReleaseAllData();

		unschedule("FrameMoveGoMenu");
		unschedule("FrameMoveTargetDrum");
		unschedule("FrameMoveScope");
		unschedule("FrameMoveCharacter");
		unschedule("FrameMoveBullet");
		unschedule("FrameMoveTargetAni");
		unschedule("FrameMoveBreath");
		unschedule("FrameMoveWind");
		unschedule("FrameMoveJombieHit");
		unschedule("FrameMoveJombieMiss");
		unschedule("FrameMoveFontEffect");
		unschedule("FrameMoveMissionTitle");
		unschedule("FrameMoveTargetStayPannel");
		unschedule("FrameMoveTargetMovePannel");
		unschedule("FrameMoveTargetSpeedPannel");
		unschedule("FrameMoveClearCheck");
		unschedule("CreateJombie1");
		unschedule("CreateJombie2");
		unschedule("CreateJombie3");

		
		CCTextureCache.sharedTextureCache().removeTexture(
				"sorce/Time_bar.png");

		m_attain = null;
		m_help = null;

		m_mp.stop();
		m_mp.release();
		m_mp = null;

		sound_pool.release();
		sound_pool = null;

		setupOrg = null;
		SetupOrgData = null;

		character.Release();
		character = null;
		UserInfo.ReleaseCachedSprite(
				"sprite/1201_character_a.bspr");

		UserInfo.FileSave();

		MissionTitleData = null;
		CCTextureCache.sharedTextureCache().removeTexture("sprite/511.png");
		for (int i = 0; i < 100; i++) {
			CCTextureCache.sharedTextureCache().removeTexture(
					"sprite/" + (i + 101) + ".png");
		}
		for (int i = 0; i < 15; i++) {
			CCTextureCache.sharedTextureCache().removeTexture(
					"sprite/" + (i + 561) + ".png");
		}
		UserInfo.ReleaseCachedSprite(
				"sprite/1413_Training_title.bspr");
		
		UserInfo.ReleaseCachedSprite(
				"sprite/1056_Setting.bspr");

		// A new scene is built for the menu, which is added at z 0 before it replaces the running
		// scene.
		ZombieVSSniperActivity.m_activeScene = null;
		ZombieVSSniperActivity.m_activeScene = CCScene.node_2();
		
		MenuLayer menu = MenuLayer.Create();
		menu.Init();
		
		ZombieVSSniperActivity.m_activeScene.addChild(menu, 0);
		
		CCDirector.sharedDirector().replaceScene(
				ZombieVSSniperActivity.m_activeScene);
	}
	
	/**
	 * Runs once. It lets the stage release its background, walls and creater and reset the aim,
	 * then leaves for the menu.
	 */
	public void FrameMoveGameOver(float fElapsedTime) {
		if( stage != null)
			stage.GameOver();
						
		layerThis.unschedule("FrameMoveGameOver");
		GoMenu();
	}
	
	public void FrameMoveGoNextStage(float fElapsedTime) {
				
		if (stage != null) 
			stage.GoNextStage();
		
		layerThis.unschedule("FrameMoveGoNextStage");
		layerThis.GoMenu();
	}
	
	/**
	 * Fades the flash at 5 per second. At the 0.05 s interval that is 0.25 a tick, so 1.0 is gone
	 * after four ticks and 0.7 after three.
	 */
	public void FrameMoveWhiteOut(float fElapsedTime) {
		m_fWhiteOutAlpha -= 5.0f * fElapsedTime;
		if (m_fWhiteOutAlpha <= 0.0f) {
			m_fWhiteOutAlpha = 0.0f;
			unschedule("FrameMoveWhiteOut");
		}
	}
	
	/**
	 * One-shot relay: it starts the scope shake 0.05 s after the flash.
	 */
	public void KillWhiteOut(float fElapsedTime) {
				
		schedule("KillWhiteOutScope", 0.05f);
		unschedule("KillWhiteOut");
	}
	
	/**
	 * Each tick advances the background shake index, capped at 5, and fades the scope's own flash.
	 * After the fifth tick the index reaches 5, the shake stops and the index returns to 0. The
	 * offsets fShakeXs[1] to fShakeXs[5] are therefore used in turn.
	 */
	public void KillWhiteOutScope(float fElapsedTime) {
		m_BG.SetShake(true);
		aimLayer.m_fWhiteOutAlpha -= 5.0f * fElapsedTime;
		if (aimLayer.m_fWhiteOutAlpha <= 0.0f) {
			aimLayer.m_fWhiteOutAlpha = 0.0f;
		}

		if (layerThis.m_BG.m_nShakeCount >= 5) {
			m_BG.SetShake(false);
			
			unschedule("KillWhiteOutScope");
		}
	}
	
	/**
	 * Starts play after loading, or after the stage-0 help is closed. It enters title mode 4 and
	 * schedules the per-frame FrameMove, the 0.1 s FrameMove10, the mission title, both
	 * sliding-panel timers and the 2 s clear check. Then music and the start jingle begin.
	 * FrameMoveWind is scheduled only for stage indices of 5 or more.
	 */
	public synchronized void KillPreLoad(float fElapsedTime) {
		nSceneMode = 4;
		unschedule("KillPreLoad");
					
		schedule("FrameMove");
		schedule("FrameMove10", 0.1f);
		if( m_nStage >= 5) 
			schedule("FrameMoveWind", 10.0f);
		schedule("FrameMoveMissionTitle", 0.1f);
		schedule("FrameMoveTargetMovePannel", 0.04f);
		schedule("FrameMoveTargetSpeedPannel", 0.04f);
		schedule("FrameMoveClearCheck", 2.0f);
						
		bInited = true;
			
		if( m_mp != null ) {
			m_mp.setLooping(true);
			m_mp.start();
		}
		
		if( sound_pool != null ) {
			float fVolume = (float) m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_missionstart, fVolume, fVolume, 0, 0, 1.0f);
		}
	}
	
	/**
	 * Per-frame work: breath, character, aim drift, delay indicator and bullets, all moved by
	 * elapsed time.
	 */
	public void FrameMove(float fElapsedTime) {
		FrameMoveBreath(fElapsedTime);
		FrameMoveCharacter(fElapsedTime);
		FrameMoveScope(fElapsedTime);
		FrameMoveScopeDelay(fElapsedTime);
		FrameMoveBullet(fElapsedTime);
	}
	
	/**
	 * Work done every 0.1 s. Targets, marks and popups advance one animation frame per call, so
	 * their animations run at ten frames a second whatever the display rate.
	 */
	public void FrameMove10(float fElapsedTime) {
		FrameMoveTargetDrum(fElapsedTime);
		FrameMoveTargetAni(fElapsedTime);
		FrameMoveJombieMiss(fElapsedTime);
		FrameMoveFontEffect(fElapsedTime);
		FrameMoveTargetStayPannel(fElapsedTime);
		FrameMoveScopeA(fElapsedTime);
		FrameMoveOPCrash(fElapsedTime);
		FrameMoveOPSeed(fElapsedTime);
		FrameMoveTouchMark(fElapsedTime);
	}
	
	public void FrameMove8(float fElapsedTime) {
	}
	
	/**
	 * When the title's outro ends, this enters play mode 1 and frees the title textures. The stage
	 * then places walls and its first creater, whose constructor schedules the first spawn 3 s
	 * later. Input is switched on again.
	 */
	public void FrameMoveMissionTitle(float fElapsedTime) {
		if (m_missionTitle.FrameMove(fElapsedTime) == false) {
			nSceneMode = 1;

			MissionTitleData = null;
			CCTextureCache.sharedTextureCache().removeTexture("sprite/511.png");
			for (int i = 0; i < 100; i++) {
				CCTextureCache.sharedTextureCache().removeTexture(
						"sprite/" + (i + 101) + ".png");
			}
			for (int i = 0; i < 15; i++) {
				CCTextureCache.sharedTextureCache().removeTexture(
						"sprite/" + (i + 561) + ".png");
			}
			UserInfo.ReleaseCachedSprite(
					"sprite/1413_Training_title.bspr");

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
	
	/**
	 * When the failure panel finishes, this schedules FrameMoveGameOver, which runs once.
	 */
	public void FrameMoveFailed(float fElapsedTime) {
		if (m_failed.FrameMove(fElapsedTime) == false) {
			schedule("FrameMoveGameOver");
			unschedule("FrameMoveFailed");
		}
	}
	
	/**
	 * Every 2 s during play, asks the stage whether the current phase is done.
	 */
	public void FrameMoveClearCheck(float fElapsedTime) {
		if( nSceneMode == 1 ) {			
			if( stage != null )
				stage.ClearCheck();
		}
	}
	
	/**
	 * Last step of a reload. It clears m_bIsReload, so shooting and reloading are allowed again.
	 */
	public void ReloadBulletRelease(float fElapsedTime) {
		magazine.m_bIsReload = false;
		unschedule("ReloadBulletRelease");
	}
	
	/**
	 * Lowers the magazine. When MoveDown reports it is done, icons are refilled up to m_nMaxBullet
	 * and the magazine starts rising; with 2 of 5 left, that means three BulletPlus calls.
	 */
	public void ReloadBulletDown(float fElapsedTime) {
		if (magazine.MoveDown(fElapsedTime) == false) {
			for (int i = 0; i < magazine.m_nMaxBullet; i++) {
				if( magazine.listBulletIcon.size() < magazine.m_nMaxBullet )
					magazine.BulletPlus();
				else
					break;
			}
			unschedule("ReloadBulletDown");
			schedule("ReloadBulletUP");
			
		}
	}

	/**
	 * Raises the magazine and pins its offset at 0 once it is up.
	 */
	public void ReloadBulletUP(float fElapsedTime) {
		if (magazine.MoveUp(fElapsedTime) == false) {
			magazine.fPosY = 0.0f;
			unschedule("ReloadBulletUP");

		}
	}

	/**
	 * Runs 0.6 s after the reload touch. It starts lowering the magazine every frame and allows
	 * shooting again one second later.
	 */
	public void ReloadBulletStay(float fElapsedTime) {
		unschedule("ReloadBulletStay");
		schedule("ReloadBulletDown");
		schedule("ReloadBulletRelease", 1.0f);
	}

	// recoil kick: moves the aim up, then hands over to SpangDown
	public void SpangUp(float fElapsedTime) {

		CGPoint pos = aimLayer.getPosition();

		CGPoint vecMove = new CGPoint();
		vecMove.x = 0;
		vecMove.y = spang.vecUp.y - pos.y;

		UserInfo.CRifleInfo rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);

		UserInfo.CMuzzleInfo muzzle = (UserInfo.CMuzzleInfo) UserInfo.listMuzzle.get(UserInfo.nEquipedMuzzle);
		
		// Kick speed is 2000 times the rifle recoil times the muzzle recoil as a percentage, and
		// the aim climbs at a sixth of that. Rifle 1.0 with muzzle 100 gives 2000, about 333 units
		// per second or roughly 5.6 units per frame at 60 frames per second.
		float fSpeed = 2000.0f * rifle.fRecoil * ( muzzle.fRecoil * 0.01f); 
		
		float fRecoil = fSpeed / 6.0f;

		float fLength;
		// Only upward distance moves the aim; a kick target at or below the aim leaves it where it
		// is.
		if (vecMove.y > 0.0f) {
			fLength = CJunMath.getJunVec2Length(vecMove);
		}
		else {
			fLength = 0.0f;
		}
		
		float fPosY;
		if (fLength > 0) 
			fPosY = pos.y + vecMove.y / fLength * fRecoil * fElapsedTime;
		else
			fPosY = pos.y;
		
		aimLayer.setPosition(pos.x, fPosY );
		
		// Stops at the top edge, or once within one step of vecUp, and hands over to SpangDown.
		// Clearing bSpanging here gives tilt control back while the aim sinks.
		if( aimLayer.getPosition().y >= height ) {
			aimLayer.setPosition(pos.x, height);
			unschedule("SpangUp");
			schedule("SpangDown");
			spang.bSpanging = false;
		}else if( Math.abs(aimLayer.getPosition().y -spang.vecUp.y) <= fElapsedTime * fRecoil ) {
			unschedule("SpangUp");
			schedule("SpangDown");
			spang.bSpanging = false;
		}
	}

	// brings the aim back to its position before the recoil
	public void SpangDown(float fElapsedTime) {

		CGPoint pos = aimLayer.getPosition();

		CGPoint vecMove = new CGPoint();
		vecMove.x = 0;
		vecMove.y = spang.vecAimOrg.y - pos.y;
				
		// Sinks at a fixed 300 units per second toward the height saved by SetOrg. The same
		// one-step test stops it, and the layer's own position is reset to the origin.
		float fLength = CJunMath.getJunVec2Length(vecMove);
		if (fLength > 0)
			aimLayer.setPosition(pos.x, pos.y + vecMove.y / fLength * 300.0f * fElapsedTime);
		
		if( aimLayer.getPosition().y <= 0.0f ) {
			aimLayer.setPosition(pos.x, 0.0f);
			unschedule("SpangDown");
			setPosition(0, 0);
			spang.bSpanging = false;
		}
		else if( Math.abs(aimLayer.getPosition().y - spang.vecAimOrg.y) <= fElapsedTime * 300.0f ) {
			unschedule("SpangDown");
			setPosition(0, 0);
			spang.bSpanging = false;
		}
	}

	public void ShootDelayRelease(float fElapsedTime) {
		bShootDelay = false;
		unschedule("ShootDelayRelease");
	}
		
	@Override
	public void ccAccelerometerChanged(SensorEvent event) {
		super.ccAccelerometerChanged(event);
		
	}
	
	@Override
	public void ccOrientationerChanged(SensorEvent event) {
		super.ccOrientationerChanged(event);
		// Tilt aiming during play. values[1] moves the aim sideways, and values[2] minus a neutral
		// tilt moves it up and down. Both are scaled by 0.125 when zoomed and 0.375 when not.
		// Unzoomed, a values[1] of 4 moves the aim 1.5 units left, and a values[2] of 40 in mode 1
		// (neutral 30) moves it 3.75 down.
		if( nSceneMode == 1 ) {
			float fOrgBase = 0.0f;
			
			// base tilt of the device for the selected orientation mode
			switch( UserInfo.byOrMode ) {
				case 0:
					fOrgBase = 10.0f;
					break;
				case 1:
					fOrgBase = 30.0f;
					break;
				case 2:
					fOrgBase = 60.0f;
					break;					
			}

			// Tilt is ignored while the recoil kick rises or the breath is held, so holding the
			// breath freezes the aim.
			if( spang.bSpanging || breathhold.bHold ) {
				return;
			}
			else{
				float fMoveX, fMoveY;
				// slower aim movement while zoomed in
				if( aimLayer.bZoomIn ) {
					fMoveX = event.values[1] * 0.25f * 0.5f;
					fMoveY = (event.values[2]-fOrgBase) * 0.25f * 0.5f;
				}
				else {
					fMoveX = event.values[1] * 0.25f * 1.5f;
					fMoveY = (event.values[2]-fOrgBase) * 0.25f * 1.5f;
				}
				float fX = aimLayer.getPosition().x - fMoveX;
				float fY = aimLayer.getPosition().y - fMoveY;
				
				aimLayer.setPosition(fX, fY);
				
				CGPoint pos = aimLayer.getPosition();
				// Once the clamped aim sits on an edge, the same tilt scrolls the background
				// instead. With an 800-wide layer and an 800-wide image, the horizontal scroll
				// limit is zero.
				if( pos.x <= 0.0f || pos.x >= width || pos.y <= 80.0f-fOrgBase || pos.y >= height ) {
					CGPoint vecScroll = new CGPoint();
					vecScroll.x = fMoveX;
					vecScroll.y = fMoveY;
					
					m_BG.Scroll( vecScroll );
				}
			}
			
		}
	}
	
	@Override
	public void ccLighterChanged(SensorEvent event) {
		super.ccLighterChanged(event);
	}
	
	@Override
	public void ccMagnetic_fielderChanged(SensorEvent event) {
		super.ccMagnetic_fielderChanged(event);
	}
	
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		// A cancelled gesture lets go of the breath hold.
		breathhold.bHold = false;

		return super.ccTouchesCancelled(event);
	}
	
	/////////////////////////////////////////////////////////////////////////////
	// 터치처리
	/////////////////////////////////////////////////////////////////////////////
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		
		// 모든 버튼을 그려주자!
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_shoot.png");
		// Restores the normal shoot texture, and the zoom texture that matches the current zoom
		// state, undoing the pressed textures set on touch-down.
		shootbutton.setTexture(tex);
		
		if (aimLayer.bZoomIn) {
			tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomout.png");
			scopebutton.setTexture(tex);
		} else {
			tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomin.png");
			scopebutton.setTexture(tex);
		}
		
		// The menu button exists only while a touch is down, so every release removes it.
		removeChild(cashbutton, true);
		cashbutton = null;
		removeChild(setupbutton, true);
		setupbutton = null;
			
		// Stops joystick drift and resets its acceleration to 1.
		vecMove.x = 0;
		vecMove.y = 0;
		aimLayer.fSpeed = 1;
		
		int count = event.getPointerCount();
		// A single-finger release lets go of the breath hold; with several fingers the hold stays.
		if ( count <= 1 )
			breathhold.bHold = false;
		
			boolean bRet = super.ccTouchesEnded(event);
		
			// With several pointers, the shoot button stays pressed if any pointer other than the
			// one being lifted is still within 48 units of it. Touch y is measured from the top,
			// hence height - fY.
			if ( count > 1 ) {
				boolean bTouched = false;
				for ( int i=0; i<count; i++)
				{
					float fX = event.getX( i ) * UserInfo.fScreenWidthScale;
					float fY = event.getY( i ) * UserInfo.fScreenHeightScale;
					
					if ( Math.abs( fX - shootbutton.getPosition().x ) < 48 && Math.abs( height - fY - shootbutton.getPosition().y ) < 48 )
					{
						if ( event.getActionIndex() != i )
						{
							bTouched = true;
						}
					}
				}
				
				if ( bTouched == false )
				{
					m_bShootButtonTouched = false;
				}
				
				return bRet;
			}
			
			m_bShootButtonTouched = false;
			
			return bRet;		
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		// Sliding over the shoot button can fire. While the breath is held only two-finger
		// gestures are checked, one finger on the breath zone and the other shooting; otherwise
		// only single-finger gestures are checked.
		int count = event.getPointerCount();
		
		if (breathhold.bHold) {
			if ( count > 1 )
			{
				for (int i = 0; i < 2; i++) {
					float fX = event.getX(i) * UserInfo.fScreenWidthScale;
					float fY = event.getY(i) * UserInfo.fScreenHeightScale;
					ShootCheck( fX, fY );
				}
			}
		} else if ( count == 1 ) {
			float fX = event.getX() * UserInfo.fScreenWidthScale;
			float fY = event.getY() * UserInfo.fScreenHeightScale;
			ShootCheck( fX, fY );
		}
		
		return super.ccTouchesMoved(event);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		
		// 일단 도움말이 있는지 없는지 확인하고, 메뉴에서 제대로 나왔는지도 확인하자
		
		boolean bRet = false;
		// bRetAllButton records whether the touch hit a button. A button touch suppresses the zoom
		// toggle below and gets the stronger vibration.
		boolean bRetAllButton = false;
		
		if ( m_help != null ) {
			// If the help is open during loading, the touch closes it and schedules play.
			if (nSceneMode == 0 && m_help.nScaleMode == 0) {
				m_help.SetTouched( event );
				schedule("KillPreLoad", 0.1f);
			} else if (nSceneMode == 2 ) { 
				// On the result panel a touch may cut the final wait short; see
				// CResult.SetTouchEvent.
				m_result.SetTouchEvent( event );
			} else if (nSceneMode == 1 ) {
				
				// While the orientation picker is open, it takes the touch and nothing else
				// reacts.
				if ( setupOrg != null && setupOrg.m_bActive ) {

					setupOrg.SetToucheBegin( event );
					
				} else {
					// 이 경우 슈팅모드
					
					int count = event.getPointerCount();
											
					float fEventX = event.getX()*UserInfo.fScreenWidthScale;
					float fEventY = event.getY()*UserInfo.fScreenHeightScale;
					
					// A touch on the help button counts as a button touch.
					bRetAllButton = m_help.SetTouched(event);
					
					if ( BreathHold( fEventX, fEventY ) ) {
						bRetAllButton = true;
					}
					
					if (breathhold.bHold) {
						if ( count > 1 )
						{							
							for (int i = 0; i < count; i++)
							{
								float fX = event.getX(i)*UserInfo.fScreenWidthScale;
								float fY = event.getY(i)*UserInfo.fScreenHeightScale;
								if ( ShootCheck( fX, fY ) )
								{
									if ( aimLayer.bZoomIn )
										bRetAllButton = true;
								}
							}
						}
					} else {
						// Without a breath hold only a single finger can press shoot, and the
						// press counts as a button only when zoomed. Zoomed out, ShootCheck
						// returns true but fires nothing, so pressing shoot then falls through to
						// the zoom toggle.
						if ( count == 1 ) {
							if ( ShootCheck( fEventX, fEventY ) ) {
								if ( aimLayer.bZoomIn ) 
									bRetAllButton = true;
							}
						}
					}
					
					if ( bRetAllButton == false ) {
						// Touch y counts from the top, so x above 700 and y above 445 is the
						// bottom-right corner, where the menu button sprite is placed at (770,
						// 21).
						if ( fEventX > 700 && fEventY > 445 ) // 메뉴 버튼
						{
							setupbutton = CCSprite.sprite("sorce/butten_menu.png");
							addChild(setupbutton, 2, 8);
							setupbutton.setAnchorPoint(0.5f, 0.5f);
							setupbutton.setPosition(770, 21);
							
							setupOrg.SetActive();
							bRetAllButton = true;
							
						} 
					}
					
					// 장전 버튼 (좌하단)
					if ( fEventX < 200 && height - fEventY < 80 && magazine.m_bIsReload == false && bShootDelay == false ) {
						// The reload zone is the bottom 80 units of the left 200, and it works
						// only when neither a reload nor the fire delay is running. A reload
						// starts only if spare bullets remain, costs one spare and plays the
						// reload sound. A touch here with none left still counts as a button, so
						// it does not zoom.
						if ( UserInfo.listHaveBullets.get( UserInfo.nEquipedBullet ).nQuntity > 0 ) {
							character.SetReload();
							magazine.m_bIsReload = true;
							schedule("ReloadBulletStay", 0.6f);
							
							float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool.play( sound_reload, fVolume, fVolume, 0, 0, 1.0f);
							
							UserInfo.listHaveBullets.get( UserInfo.nEquipedBullet ).nQuntity--;
						}
						bRetAllButton = true;
					}
				
					// zoom in
					if (bRetAllButton == false) {
						// Any other touch toggles zoom and shows the pressed variant of the zoom
						// button until release.
						if ( aimLayer.bZoomIn == false ) {
							CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomin_b.png");
							scopebutton.setTexture(tex);
						} else {
							CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomout_b.png");
							scopebutton.setTexture(tex);
						}
						
						aimLayer.ZoomInOut();
					}
					
					if ( bRetAllButton )
						CVibratorManager.SetVibe( 20 );
					else
						CVibratorManager.SetVibe( 10 );
					
					// super.ccTouchesBegan runs only for play-mode touches outside the picker; in
					// every other case this method returns false.
					bRet = super.ccTouchesBegan(event);
				}
			}
		}
		
		return bRet;
	}
	
	/**
	 * Returns true for any touch within 48 units of the shoot button. It fires only when zoomed,
	 * not reloading and outside the fire-rate delay. With an empty magazine it shows the empty
	 * mark instead.
	 */
	public boolean ShootCheck( float fOrgX, float fOrgY ) {
		boolean bRet = false;
		
		// Callers have already scaled the touch by fScreenWidthScale and fScreenHeightScale. This
		// rescales it to the 800 by 480 layout, which leaves values unchanged on an 800 by 480
		// layer.
		float fX = fOrgX/width*800.0f;
		float fY = fOrgY/height*480.0f;
		if ( Math.abs( fX - shootbutton.getPosition().x ) < 48 && Math.abs( height - fY - shootbutton.getPosition().y) < 48 )
		{
			
			CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_shoot_b.png");
			shootbutton.setTexture(tex);
			
			// Bullet 
			if ( aimLayer.bZoomIn ) {
				if ( magazine.m_bIsReload == false && bShootDelay == false ) {
					
					if ( magazine.BulletMinus( ) ) {
						
						// Fires: scope and character play their shot animations, and the character
						// also queues the bullet. The full white flash starts, and the shake
						// follows 0.05 s later.
						aimLayer.SetShoot( );
						character.SetShoot( );
						
						m_fOrgWhiteOutAlpha = 1.0f;
						m_fWhiteOutAlpha = 1.0f;
						schedule("CreateBullet", 0.4f );
						
						schedule("KillWhiteOut", 0.05f );
						
						{
							schedule("FrameMoveWhiteOut", 0.05f);
						}
						
						bShootDelay = true;
						
						UserInfo.CRifleInfo rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get( UserInfo.nEquipedRifle );
						UserInfo.CStatusInfo status = UserInfo.listStatus.get( UserInfo.nDelayLV );
						UserInfo.CGunStockInfo gunstock = (UserInfo.CGunStockInfo) UserInfo.listGunStock.get( UserInfo.nEquipedGunStock );
						
						// 연사력 = 기본소총연사력 * 배율적용기본연사력스텟 * 1/부착물연사력보정 * 0.01
						float fDelay = 1.0f / (rifle.fDelay * status.fDelay * (1.0f/gunstock.fDelay) * 0.01f);
						// fDelay is the time between shots in seconds. For rifle 100, status 1 and
						// gun stock 0.5 the product is 100 * 1 * 2 * 0.01 = 2, so fDelay is 0.5 s.
						// The delay sprite gets the rate 1 / fDelay, which makes its 31-frame
						// countdown last exactly fDelay.
						aimLayer.sprDelay.SetDelay( 1.0f/fDelay );
						aimLayer.sprAimCrossA.SetAni( 1 );
						schedule("ShootDelayRelease", fDelay);
						
						// Spang
						spang.SetOrg( aimLayer.getPosition().x, aimLayer.getPosition().y );
						spang.SetUp( aimLayer.getPosition().x, aimLayer.getPosition().y );
						schedule("SpangUp");
						
						float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play( sound_shoot[m_nSelectedSound], fVolume, fVolume, 0, 0, 1.0f);
					} else {
						
						CreateReloadMark( width/2.0f, height/2.0f ); // 텅!
					}
				}
				
				// Set on every press while zoomed and cleared on release. While it is true,
				// CreateReloadMark adds nothing, so sliding across the button with an empty
				// magazine shows the empty mark only once per press.
				m_bShootButtonTouched = true;
			}
		
			bRet = true;
		}

		return bRet;
	}
	
	/**
	 * The breath zone spans x 0 to 320 and 34 to 221 above the bottom edge; touch y counts from
	 * the top, hence height - eventY. Touching it starts the hold that FrameMoveBreath drains.
	 */
	boolean BreathHold( float eventX, float eventY )
	{
		boolean bRet = false;
		
		float fX = 0;
		float fY = 34;
		float fDX = fX + 320;
		float fDY = fY + 187;
		
		if (eventX > fX && eventX < fDX && height - eventY > fY	&& height - eventY < fDY) {
			if ( breathhold.bHold == false ) {
				float fV = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			}
			breathhold.bHold = true;
			
			bRet = true;
		}
		
		return bRet;
	}
	
	//////////////////////////////////////////////////////////////////////
	// ========= Mark 커스터마이징 ========= //
	//////////////////////////////////////////////////////////////////////
	
	void CreateMissMark(float fX, float fY) {
		// Miss, good and out marks all break the combo. They reset it only when a pooled instance
		// is free, so a dropped mark leaves the combo untouched.
		if (listMiss.size() < dmMiss.GetSize()) {
			CJunFontEffect obj = (CJunFontEffect) dmMiss.GetData();
			obj.SetPosition(fX, fY);
			listMiss.add(obj);

			m_comboCounter.Reset();
		}
	}
	
	void CreateReloadMark( float fX, float fY ) {
		
		// Shown only on the first touch of a press. The touch animation plays at (76, height -
		// 462).
		if ( m_bShootButtonTouched == false && listReload.size() < dmReload.GetSize() ) {
			CReloadMarkEffect obj = (CReloadMarkEffect) dmReload.GetData();
			obj.SetPosition(fX, fY);
			listReload.add(obj);
			
			// Touch Animation Effect
			listTouchMark.add( new CTouchMarkEffect( ReloadSpriteData, 76, height -462 ) ); // 좌하단
		}
	}

	void CreateGoodMark(float fX, float fY) {
		if (listGood.size() < dmGood.GetSize()) {
			CJunFontEffect obj = (CJunFontEffect) dmGood.GetData();
			obj.SetPosition(fX, fY);
			listGood.add(obj);

			m_comboCounter.Reset();
		}
	}

	// 노말 oneKill
	void CreateOneKillMark(float fX, float fY) {
		// 콤보 카운트 증가
		m_comboCounter.Add();
		
		// 콤보가 완성 되었다면
		if (m_comboCounter.Get( ) >= 2) {
			// From the second consecutive one-shot kill onward, the combo popup with the running
			// count replaces the one-shot popup: the first kill shows OneKill, the second a combo
			// of 2.
			CreateComboMark(fX, fY);
		} else {
			if ( listOneKill.size() < dmOneKill.GetSize() ) {
				CJunFontEffect obj = (CJunFontEffect) dmOneKill.GetData();
				obj.SetPosition(fX, fY);
				listOneKill.add(obj);
			}
		}
	}
	
	void CreateComboBMark(float fX, float fY) {
	
		// Spawned only through CComboMarkEffect's first frame.
		if ( listComboB.size() < dmComboB.GetSize() )
		{
			CComboBMarkEffect obj = (CComboBMarkEffect) dmComboB.GetData();
			obj.SetPosition(fX, fY);
			listComboB.add(obj);
		}
	}
	
	void CreateComboMark(float fX, float fY) {
		
		if ( listCombo.size() < dmCombo.GetSize() ) {
			CComboMarkEffect obj = (CComboMarkEffect) dmCombo.GetData();
			obj.SetPosition(fX, fY);
			obj.SetNum( m_comboCounter.Get( ) );
			listCombo.add(obj);
		}
	}

	void CreateOutMark(float fX, float fY) {
		if (listOut.size() < dmOut.GetSize()) {
			CJunFontEffect obj = (CJunFontEffect) dmOut.GetData();
			obj.SetPosition(fX, fY);
			listOut.add(obj);

			m_comboCounter.Reset();
		}
	}
	
	/**
	 * Virtual stick centred 94 units from the left and 100 from the top; touch y counts down.
	 * Inside a 100-unit radius, vecMove becomes the unit direction times fSpeed, and fSpeed grows
	 * 10% per call (1, 1.1, 1.21 and so on) until the cap of 5 is reached on the seventeenth call.
	 */
	void ZoomInMove( float eventX, float eventY ) {
		
		if ( aimLayer.bZoomIn == false ) {
			
			CGPoint vec = new CGPoint();
			vec.x = eventX - 94;
			vec.y = height - eventY - ( height - 100 );
			
			float fLength = CJunMath.getJunVec2Length( vec );
			if ( fLength < 100 ) {
				CGPoint vecLight = new CGPoint();
				vecLight.x = vec.x;
				vecLight.y = vec.y;
				vecLight.x = vecLight.x/fLength * 50;
				vecLight.y = vecLight.y/fLength * 50;
				
				vecMove.x = vec.x/fLength * aimLayer.fSpeed;
				vecMove.y = vec.y/fLength * aimLayer.fSpeed;
				aimLayer.fSpeed *= 1.1f;
				if ( aimLayer.fSpeed > 5.0f )
					aimLayer.fSpeed = 5.0f;
			}
		}
	}
	
	/**
	 * Enters failure mode 3 and plays the game-over sound. FrameMoveFailed then runs the failure
	 * panel every 0.1 s.
	 */
	public void SetGameOver()
	{
		layerThis.nSceneMode = 3;
		
		layerThis.schedule("FrameMoveFailed", 0.1f);
		float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		sound_pool.play( layerThis.sound_gameover, fVolume, fVolume, 0, 0, 1.0f);
	}
	
	/**
	 * Opens the asset only to test that it exists; a missing file throws IOException and is
	 * skipped. An existing file is added to the texture cache and drawn once at scale 0, so
	 * nothing appears on screen.
	 */
	public void PreVisit( GL10 gl, String strPath )
	{
		
		try {
			InputStream is = CCDirector.sharedDirector().getActivity().getAssets().open( strPath );
			if ( is != null )
			{
				CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage( strPath );
				final CCSprite sprite = CCSprite.sprite(texture);
				sprite.setScale( 0 );
				sprite.visit( gl );
				is.close();
			}
		} catch (IOException exception) {
		}
	}
	
	/**
	 * Does the same for strPathHead + i + strPathTail with i from nStart to nEnd inclusive, so 501
	 * to 599 covers 99 files.
	 */
	public void PreVisitLoop( GL10 gl, String strPathHead, String strPathTail, int nStart, int nEnd )
	{
		for ( int i=nStart; i<=nEnd; i++ )
		{
			String strPath = strPathHead + i + strPathTail;
			
			try {
				InputStream is = CCDirector.sharedDirector().getActivity().getAssets().open( strPath );
				if ( is != null )
				{
					CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage( strPath );
					final CCSprite sprite = CCSprite.sprite(texture);
					sprite.setScale( 0 );
					sprite.visit( gl );
					is.close();
				}
			} catch (IOException exception) {
			}
		}
	}
	
	/**
	 * Moves the entry for nNum from NONE to VIEW and leaves any later state alone. Each creater
	 * calls it for every target it spawns, and the entry must exist.
	 */
	public void SetTrainingOPVIEW(int nNum)
	{
		UserInfo.CTrainingOPInfo info = UserInfo.listTrainingOPInfo.get( nNum );
		if ( info.m_byState == UserInfo.CTrainingOPInfo.STATE_NONE )
			info.m_byState = UserInfo.CTrainingOPInfo.STATE_VIEW;
	}
	
	/**
	 * Marks the entry RESERV whatever its earlier state and returns true whenever the entry
	 * exists; a target's Hit or HeadHit raises its OP counter on true. CResult later turns this
	 * stage's RESERV entries into GET.
	 */
	public boolean SetTrainingOPRESERV(int nNum)
	{
		UserInfo.CTrainingOPInfo info = UserInfo.listTrainingOPInfo.get( nNum );
		if ( info == null )
			return false;
		
		info.m_byState = UserInfo.CTrainingOPInfo.STATE_RESERV;
		
		return true;
	}


	/**
	 * Training background made of two textures: the first covers x 0 to 512 and the second the
	 * remaining 288 of an 800 by 480 image. Every stage builds this one in its first loading step.
	 */
	class CBackGroundStage1 extends CJunImage_2Pieces
	{
		public CBackGroundStage1()
		{
			super();

			this.textures[0] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Training_a_a.png");
			this.textures[1] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Training_a_b.png");

			fWidth = 800.0f;
			fHeight = 480.0f;

			fTileX = 512;
			fTileY = 512;

			CreateMesh();

		}
		
		/**
		 * Drops both textures from the cache when the stage releases its background.
		 */
		@Override
		public void Release()
		{
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Training_a_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Training_a_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	}

	class CBackGroundStage2 extends CJunImage_1Pieces
	{
		public CBackGroundStage2()
		{
			super();

			this.textures[0] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10001_a.png");
			this.textures[1] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10001_b.png");

			fWidth = 800.0f;
			fHeight = 480.0f;

			fTileX = 512;
			fTileY = 512;

			CreateMesh();

		}

		@Override
		public void Release()
		{
			CCTextureCache.sharedTextureCache().removeTexture(
					"sorce/Stage_10001_a.png");
			CCTextureCache.sharedTextureCache().removeTexture(
					"sorce/Stage_10001_b.png");
			
			this.textures[0] = null;
			this.textures[1] = null;
		}
	}



	/**
	 * Scope cross-hair A. It loops its current animation, and when any animation other than 0 ends
	 * it falls back to 0, so the shot animation set by SetAni(1) plays once.
	 */
	class CScopeASprite extends CJunAniSprite
	{
		float				m_fScale	= 1.0f;

		public CScopeASprite(SpriteManager.STSpriteData obj, float fScale, float fPosX, float fPosY)
		{
			super(obj, fPosX, fPosY);

			m_fScale = fScale;

		}

		@Override
		boolean FrameMove(float fElapsedTime)
		{
			nFrameCount++;

			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if (nSelectedAni != 0)
				{
					nSelectedAni = 0;
				}
				nFrameCount = 0;
			}

			CCNode sprite = aniSet.get(nSelectedAni).get(nFrameCount);
			sprite.setPosition(m_PosXY.x, m_PosXY.y);
			sprite.setAnchorPoint(0.0f, 0.0f);
			sprite.setScale(m_fScale);

			return true;
		}

	}

	/**
	 * The scope. Zoomed out, it draws only cross-hair B. Zoomed in, it masks a disc through the
	 * stencil buffer, redraws the background and every play object at fScopeZoomScale inside it,
	 * and draws the scope frame on top. Its position is the aim point that bullets, tilt and
	 * recoil all use.
	 */
	class AimLayer extends CCLayer
	{
		CCSprite[]						sprTargets;
		/**
		 * Scope flash strength. KillWhiteOutScope fades it, and visit redraws the stencil sprite
		 * at this opacity while it is above 0.
		 */
		float							m_fWhiteOutAlpha	= 0;

		CCSprite						sprAimStencil		= null;

		CCSprite						sprAimCircle		= null;
		CScopeASprite					sprAimCrossA		= null;
		CJunAniSprite					sprAimCrossB		= null;

		boolean							bZoomIn				= false;

		/**
		 * Both are replaced in the constructor from the equipped scope: a scope scale of 100 gives
		 * a zoom of 8 and a frame scale of 1.2.
		 */
		float							fScopeZoomScale		= 8.0f;
		float							fScopeScale			= 1.2f;
		float							fSpeed				= 1.0f;
		CScopeDelay						sprDelay			= null;
		float							fScopeSize;
		float							fhScopeSize;

		 /**
		  * Draws a node offset by the background's current shake and puts its position back
		  * afterwards, so the shake never accumulates in the node.
		  */
		 public void visit_width_Shake(GL10 gl, CCNode objCCNode)
		 {
			if (layerThis.m_BG.m_bShake == true)
			{
				float preX = objCCNode.getPosition().x;
				float preY = objCCNode.getPosition().y;

				float fAdjustPosX = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
				float fAdjustPosY = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];

				objCCNode.setPosition(preX + fAdjustPosX, preY + fAdjustPosY);
				objCCNode.visit(gl);
				objCCNode.setPosition(preX, preY);
			}
			else
			{
				objCCNode.visit(gl);
			}
		 }
		
		@Override
		public void visit(GL10 gl)
		{
			if (bZoomIn)
			{
				// Write the scope shape into the stencil buffer only
				gl.glEnable(GL10.GL_STENCIL_TEST);
				gl.glEnable(GL10.GL_ALPHA_TEST);
				// Alpha test drops the transparent pixels of the white scope sprite, so only its
				// opaque disc reaches the stencil. GL_NEVER discards every colour write, while
				// GL_INCR raises the stencil to 1 under the disc. glClearStencil only sets the
				// clear value; the buffer itself was cleared in TraningLayer.visit.
				gl.glAlphaFunc( GL10.GL_GREATER, 0.0f );
				gl.glClearStencil(0);
				gl.glStencilFunc(GL10.GL_NEVER, 1, 1);
				gl.glStencilOp(GL10.GL_INCR,GL10.GL_INCR,GL10.GL_INCR );

				visit_width_Shake(gl, sprAimStencil);

				gl.glDisable(GL10.GL_ALPHA_TEST);
				
				// Draw the zoomed scene only inside the scope shape
				gl.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);
				gl.glStencilOp( GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP );

				gl.glEnable(gl.GL_SCISSOR_TEST);

				// The background is drawn at fScopeZoomScale about the aim point; see
				// CJunImage_2Pieces.visit.
				layerThis.m_BG.visit(gl, 1.f, fScopeZoomScale);

				// Unlike the unzoomed pass, bullets, wall impacts, OP seeds and OP numbers join
				// the Z-ordered list here.
				ArrayList<CJunObject> arraySortedObjects = new ArrayList<CJunObject>();

				for (int i = 0, size = listWall.size(); i < size; i++)
				{
					CJunObject sprite = (CJunObject) listWall
							.get(i);
					if (sprite != null)
					{
						arraySortedObjects.add(sprite);
					}
				}

				for (int i = 0, size = listBullet.size(); i < size; i++)
				{
					CJunObject sprite = (CJunObject) listBullet
							.get(i);
					if (sprite != null)
					{
						arraySortedObjects.add(sprite);
					}
				}
				for (int i = 0, size = listJombieMiss.size(); i < size; i++)
				{
					CJunObject sprite = (CJunObject) listJombieMiss
							.get(i);
					if (sprite != null)
					{
						arraySortedObjects.add(sprite);
					}
				}
				for (int i = 0, size = listOPSeed.size(); i < size; i++)
				{
					CJunObject sprite = (CJunObject) listOPSeed
							.get(i);
					if (sprite != null)
					{
						arraySortedObjects.add(sprite);
					}
				}
				for (int i = 0, size = listOPEffect.size(); i < size; i++)
				{
					CJunObject sprite = (CJunObject) listOPEffect
							.get(i);
					if (sprite != null)
					{
						arraySortedObjects.add(sprite);
					}
				}
				for (int i = 0, size = listTargetDrum.size(); i < size; i++)
				{
					CJunObject sprite = (CJunObject) listTargetDrum
							.get(i);
					if (sprite != null)
					{
						arraySortedObjects.add(sprite);
					}
				}

				for (int i = 0, size = listTargetStayPannel.size(); i < size; i++)
				{
					CJunObject sprite = (CJunObject) listTargetStayPannel
							.get(i);
					if (sprite != null)
					{
						arraySortedObjects.add(sprite);
					}
				}
				for (int i = 0, size = listTargetMovePannel.size(); i < size; i++)
				{
					CJunObject sprite = (CJunObject) listTargetMovePannel
							.get(i);
					if (sprite != null)
					{
						arraySortedObjects.add(sprite);
					}
				}

				for (int i = 0, size = listTargetSpeedPannel.size(); i < size; i++)
				{
					CJunObject sprite = (CJunObject) listTargetSpeedPannel
							.get(i);
					if (sprite != null)
					{
						arraySortedObjects.add(sprite);
					}
				}

				// Sort by depth (m_fPosZ)
				if (arraySortedObjects.size() > 1)
				{
					for (int i = 1, size = arraySortedObjects.size(); i < size; i++)
					{
						for (int j = 0, size2 = arraySortedObjects.size() - 1; j < size2; j++)
						{
							CJunObject Me = arraySortedObjects.get(j);
							CJunObject Next = arraySortedObjects.get(i);

							if (Me.m_fPosZ > Next.m_fPosZ)
							{
								arraySortedObjects.set(j, Next);
								arraySortedObjects.set(i, Me);
							}

						}
					}
				}

				for (int i = 0, size = arraySortedObjects.size(); i < size; i++)
				{
					CJunObject Me = arraySortedObjects.get(i);
					Me.visit(gl, fScopeZoomScale);
				}

				// This class's own m_NightFillter hides the outer one of the same name, so the
				// scope uses its green layer at 40% of the night opacity.
				if (layerThis.bNightMode == true)
				{
					m_NightFillter.setOpacity((int)(255.0f * layerThis.fNightOpacity * 0.4f));
					m_NightFillter.visit(gl);
				}
				// Hit popups are drawn after the objects, so they stay on top inside the scope.
				for (int i = 0, size = listOneKill.size(); i < size; i++)
				{
					CJunFontEffect Me = listOneKill.get(i);
					Me.visit(gl, fScopeZoomScale);
				}

				for (int i = 0, size = listGood.size(); i < size; i++)
				{
					CJunFontEffect Me = listGood
							.get(i);
					Me.visit(gl, fScopeZoomScale);
				}

				for (int i = 0, size = listMiss.size(); i < size; i++)
				{
					CJunFontEffect Me = listMiss
							.get(i);
					Me.visit(gl, fScopeZoomScale);
				}
				for (int i = 0, size = listCombo.size(); i < size; i++)
				{
					CJunFontEffect Me = listCombo
							.get(i);
					Me.visit(gl, fScopeZoomScale);
				}

				for (int i = 0, size = listComboB.size(); i < size; i++)
				{
					CComboBMarkEffect Me = listComboB
							.get(i);
					Me.visit(gl, fScopeZoomScale);
				}
				
				for (int i = 0, size = listOut.size(); i < size; i++)
				{
					CJunFontEffect Me = listOut
							.get(i);
					Me.visit(gl, fScopeZoomScale);
				}
				
				gl.glDisable(gl.GL_SCISSOR_TEST);

				// Everything from here on is drawn unmasked: the flash, cross-hair A, scope circle
				// and delay indicator, scaled by height / 480.
				gl.glDisable(GL10.GL_STENCIL_TEST);

				{
					if (m_fWhiteOutAlpha > 0.0f)
					{
						sprAimStencil.setOpacity((int)(255.0f*m_fWhiteOutAlpha));
						visit_width_Shake(gl, sprAimStencil);
					}
					sprAimCrossA.visit(gl, TraningLayer.this.height * 0.0020833334f);

					visit_width_Shake(gl, sprAimCircle);

					sprDelay.visit(gl, TraningLayer.this.height * 0.0020833334f);
				}

			}
			else
			{
				sprAimCrossB.visit(gl, TraningLayer.this.height * 0.0020833334f);
			}

		}
		
		@Override
		public void draw(GL10 gl)
		{
			super.draw(gl);
			
		}

		CCColorLayer m_NightFillter;
		
		/**
		 * Sizes the scope from the equipped scope's fScale, read as a percentage: 100 gives a
		 * frame scale of 1.2 and a zoom of 8, while 150 gives 1.8 and 12. The stencil disc is
		 * drawn 10% larger than the frame.
		 */
		public AimLayer()
		{
			UserInfo.CScopeInfo ScopeInfo = (UserInfo.CScopeInfo) UserInfo.listScope.get(UserInfo.nEquipedScope);

			fScopeScale = 1.2f * ScopeInfo.fScale * 0.01f;

			sprAimStencil = CCSprite.sprite("sorce/scope_white256.png");
			sprAimStencil.setPosition(TraningLayer.this.width / 2.0f, TraningLayer.this.height / 2.0f);
			sprAimStencil.setAnchorPoint(0.5f, 0.5f);
			fScopeSize = sprAimStencil.getTexture().getWidth();
			fhScopeSize = sprAimStencil.getTexture().getWidth() / 2.0f;

			fScopeZoomScale =  8.0f * ScopeInfo.fScale * 0.01f;
			
			sprAimStencil.setScale(fScopeScale * 1.1f);

			sprAimCrossA = new CScopeASprite(ScopeASpriteData, fScopeScale, TraningLayer.this.width / 2.0f, TraningLayer.this.height / 2.0f);
			sprDelay = new CScopeDelay(ScopeDelayData, fScopeScale, TraningLayer.this.width / 2.0f, TraningLayer.this.height / 2.0f);

			sprAimCircle = CCSprite.sprite("sorce/Scope_a.png");

			sprAimCircle.setPosition(TraningLayer.this.width / 2.0f, TraningLayer.this.height / 2.0f);
			
			sprAimCircle.setScale(fScopeScale / 480.0f * TraningLayer.this.height);

			sprAimCrossB = new CJunAniSprite(ScopeBSpriteData, TraningLayer.this.width / 2.0f, TraningLayer.this.height / 2.0f);

			
			// Green at 30% alpha, 800 by 480, used for night mode inside the scope.
			m_NightFillter = CCColorLayer.node(ccColor4B.ccc4(0, 255, 0, (int)(255.0f*0.3f)), 800, 480);

			// Both cross-hairs also advance every 0.1 s on this layer's own schedule.
			schedule("AimCrossAnimation", 0.1f);

		}

		/**
		 * Toggles zoom and plays the character's zoom-in or zoom-out animation; ccTouchesBegan
		 * swaps the button texture.
		 */
		public void ZoomInOut()
		{
			if (bZoomIn == true)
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

		/**
		 * Clamps the aim to x 0 to width and y 50 to height, so the aim never enters the bottom 50
		 * units. It then moves every scope sprite along, with the delay indicator 80 units left
		 * and 5 below.
		 */
		@Override
		public void setPosition(float x, float y)
		{
			if (x < 0)
			{
				x = 0;
			}
			if (x > TraningLayer.this.width)
			{
				x = TraningLayer.this.width;
			}

			if (y < 50)
			{
				y = 50;
			}
			if (y > TraningLayer.this.height)
			{
				y = TraningLayer.this.height;
			}

			super.setPosition(x, y);

			sprAimStencil.setPosition(x, y);
			sprAimCircle.setPosition(x, y);
			sprAimCrossA.SetPosition(x, y);
			sprAimCrossB.SetPosition(x, y);
			
			sprDelay.SetPosition( x- 80 , y-  5);
		}

		@Override
		public void onEnter()
		{
			super.onEnter();
		}

		public void SetShoot()
		{
			sprAimCrossA.SetAni(1);
		}

		public void AimCrossAnimation(float fElapsedTime)
		{
			sprAimCrossA.FrameMove(fElapsedTime);
			sprAimCrossB.FrameMove(fElapsedTime);
		}

	}

	
	/**
	 * Breath-hold bar. bHold is set by a touch on the breath zone and cleared on release, on
	 * cancel or when the bar runs out. The length runs from 0 to fBarMax, a tenth of the focus
	 * stat, and the sprite shows that fraction of 242 pixels.
	 */
	class CBreathHold
	{
		boolean	bHold		= false;
		float	fBarLength	= 0.0f;
		
		final float	fBarMax		= UserInfo.listStatus.get(UserInfo.nFocusLV).fFocus * 0.1f;

		CCSprite sprBar ;
		
		public CBreathHold()
		{
			fBarLength = fBarMax;

			sprBar = CCSprite.sprite("sorce/BattleUI_BreathBar.png");
			
			layerThis.addChild(sprBar, 3);
			
			sprBar.setPosition(TraningLayer.this.width / 2.f - TraningLayer.this.width  * 0.14125f, TraningLayer.this.height * 0.020833334f);
			sprBar.setAnchorPoint(0, 0);

			sprBar.setTextureRect(0, 0, fBarLength * 242.f, 17.0f, false);

			
			sprBar.setScaleX(TraningLayer.this.width / 800.0f);
			sprBar.setScaleY(TraningLayer.this.height / 480.0f);


		}

		public boolean BreathDown(float fElapsedTime)
		{
			// Drains relax stat * 0.03 per second. With relax 10 and focus 30 (an fBarMax of 3), a
			// full bar lasts 10 s. Returns false once the bar is empty.
			float fBreathHoldSpeed = UserInfo.listStatus.get(UserInfo.nRelexLV).fRelex * (0.3f * fElapsedTime );
			fBarLength -= fBreathHoldSpeed * 0.1f;
			if (fBarLength <= 0)
			{
				fBarLength = 0;
				return false;
			}
			else
			{
				sprBar.setTextureRect(0, 0, 242.f * fBarLength / fBarMax, 17.0f, false);
			}
			return true;
		}

		public void BreathUp(float fElapsedTime)
		{
			float m_fOneSeconRate = 0.1f;
			
			// Refills at recovery stat * 0.1 per second, capped at fBarMax.
			fBarLength += UserInfo.listStatus.get(UserInfo.nRecoveryLV).fRecover * (m_fOneSeconRate * fElapsedTime);
			if (fBarLength >= fBarMax)
			{
				fBarLength = fBarMax;
			}
			sprBar.setTextureRect(0, 0, 242.f * fBarLength / fBarMax, 17.0f, false);
		}
	}
	// Full-screen colored quad drawn without texture.
	class CFillter
	{
		FloatBuffer vertexes;
		FloatBuffer colors;

		float m_fRed;
		float m_fGreen;
		float m_fBlue;
		float m_fAlpha;

		float transformGL_[] = new float[16];

		CGAffineTransform transform_ = CGAffineTransform.identity();

		public CFillter(float fRed, float fGreen, float fBlue, float fAlpha)
		{
			vertexes = BufferProvider.createFloatBuffer(4 * 3);
			colors = BufferProvider.createFloatBuffer(4 * 4);

			SetColor(fRed, fGreen, fBlue, fAlpha);

			vertexes.position(0);

			vertexes.put(0).put(480).put(0);
			vertexes.put(0).put(0).put(0);
			vertexes.put(800).put(480).put(0);
			vertexes.put(800).put(0).put(0);
			
			vertexes.position(0);
		}

		public void SetColor(float fRed, float fGreen, float fBlue, float fAlpha)
		{
			colors.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colors.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colors.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colors.put(fRed).put(fGreen).put(fBlue).put(fAlpha);

			colors.position(0);
		}

		public void visit(GL10 gl, float fOrgScale, float fScale)
		{
			gl.glPushMatrix();

			transform_.setToIdentity();
			transform_.translate(0, 0);
			transform_.scale(1, 1);
			CGAffineTransform.CGAffineToGL(transform_, transformGL_);

			gl.glMultMatrixf(transformGL_, 0);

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
	 * A queued shot: the character's play time and the aim position when the trigger was pulled.
	 * CCharacter turns it into a bullet.
	 */
	class CShooted
	{
		public CShooted(float fTime, float X, float Y)
		{
			fShootedTime = fTime;

			fX = X;
			fY = Y;
		}

		float fX = 0;
		float fY = 0;

		float fShootedTime = 0;
	}

	class CExplosion
	{
		HashMap<Integer, CCNode> ExplosionFrames = new HashMap<Integer, CCNode>();

		int nExplosionFrameCount = 0;
		public static final boolean isAlive = true;

		float m_fPosX;
		float m_fPosY;

		public CExplosion(float fPosX, float fPosY)
		{
			for (int i = 0; i < ExpSpriteData.pAni[1].frameLinkCount; i++)
			{
				CCNode frame = spm.getNewFrame(ExpSpriteData, 1, i);
				frame.setScale(aimLayer.fScopeZoomScale / 2.0f);
				ExplosionFrames.put(i, frame);
			}

			ExplosionFrames.get(nExplosionFrameCount).setPosition(width / 2.0f, height / 2.0f);
			float fOffX = aimLayer.getPosition().x * (aimLayer.fScopeZoomScale - 1.0f);
			float fOffY = aimLayer.getPosition().y * (aimLayer.fScopeZoomScale - 1.0f);

			ExplosionFrames.get(nExplosionFrameCount).setPosition(fPosX - fOffX + layerThis.m_BG.m_fOrgScrollX,
					fPosY - fOffY + layerThis.m_BG.m_fOrgScrollY);
			ExplosionFrames.get(nExplosionFrameCount).setAnchorPoint(0.0f, 0.0f);

			m_fPosX = fPosX;
			m_fPosY = fPosY;
		}

		void visit(GL10 gl)
		{
			CCNode node = ExplosionFrames.get(nExplosionFrameCount);

			if (node != null)
			{
				node.visit(gl);
			}
		}

		boolean FrameMove(float fElapsedTime)
		{
			nExplosionFrameCount++;
			if (nExplosionFrameCount >= ExplosionFrames.size())
			{
				int n = ExplosionFrames.size();
				for (int i = 0; i < n; i++)
				{
					ExplosionFrames.get(i).removeAllChildren(true);
					ExplosionFrames.get(i).cleanup();
				}

				ExplosionFrames.clear();

				return false;
			}
			CCNode node = ExplosionFrames.get(nExplosionFrameCount);
			float fOffX = aimLayer.getPosition().x * (aimLayer.fScopeZoomScale - 1.0f);
			float fOffY = aimLayer.getPosition().y * (aimLayer.fScopeZoomScale - 1.0f);

			node.setPosition(m_fPosX - fOffX + layerThis.m_BG.m_fOrgScrollX,
					m_fPosY - fOffY + layerThis.m_BG.m_fOrgScrollY);
			node.setAnchorPoint(0.0f, 0.0f);

			return true;
		}

		public void updatePos()
		{
			CCNode node = ExplosionFrames.get(nExplosionFrameCount);

			float fOffX = aimLayer.getPosition().x * (aimLayer.fScopeZoomScale - 1.0f);
			float fOffY = aimLayer.getPosition().y * (aimLayer.fScopeZoomScale - 1.0f);

			if (node != null)
			{
				node.setPosition(m_fPosX - fOffX + layerThis.m_BG.m_fOrgScrollX,
						m_fPosY - fOffY + layerThis.m_BG.m_fOrgScrollY);
			}
		}
	}

	/**
	 * Player character drawn at the bottom left; it also owns the queue that turns a trigger pull
	 * into a bullet. SetReload selects animation 1, SetShoot 2, SetZoomOut 4 and SetZoomIn 5. When
	 * any animation ends, FrameMove falls back to 0 if zoomed and 3 if not.
	 */
	class CCharacter
	{
		float fCharacterFrameCount = 0;

		ArrayList<HashMap<Integer, CCNode>> CharacterFrames = new ArrayList<HashMap<Integer, CCNode>>();
		int nSelectedFrames = 3;

		LinkedList<CShooted> listShooted = new LinkedList<CShooted>();
		LinkedList<CShooted> delList = new LinkedList<CShooted>();
		float fPlayTime = 0;

		boolean bShootAfterReady = false;

		float m_fPosX;
		float m_fPosY;

		void Init(float fPosX, float fPosY)
		{
			fCharacterFrameCount = 0;
			nSelectedFrames = 3;
			bShootAfterReady = false;

			fPlayTime = 0;

			m_fPosX = fPosX;
			m_fPosY = fPosY;
		}

		/**
		 * Swaps the rifle images. It drops cached images 800 to 850, then loads 800 + grade * 10 +
		 * 1 to 800 + grade * 10 + 5 for the equipped rifle into image slots 16 to 20 of the sheet;
		 * a grade of 2 uses 821 to 825. The frames are built only after the swap.
		 */
		public CCharacter(float fPosX, float fPosY)
		{
			int i = 0;
			// 기존 총 모양을 지운다.

			for (i = 0; i < CharSpriteData.imgCount; i++)
			{
				int nImageID = CharSpriteData.pImageID[i];
				if (nImageID >= 800 + 0 && nImageID <= 800 + 50)
				{
					CCTextureCache.sharedTextureCache().removeTexture("sprite/" + nImageID + ".png");
					spm.SpriteBitmap.remove(Integer.valueOf(nImageID));
				}
			}

			// 읽는다.
			for (i = 0; i < 5; i++)
			{
				int nImageID = 800 + nRifleGrade[UserInfo.nEquipedRifle] * 10 + i + 1;
				CharSpriteData.pImageID[16 + i] = nImageID;
				CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sprite/" + nImageID + ".png");
				spm.SpriteBitmap.put(nImageID, tex);
			}

			for (int j = 0; j < CharSpriteData.aniCount; j++)
			{
				CharacterFrames.add(j, new HashMap<Integer, CCNode>());

				for (i = 0; i < CharSpriteData.pAni[j].frameLinkCount; i++)
				{
					CCNode frame = spm.getNewFrame(CharSpriteData, j, i);
					frame.setScaleX(width / 800.0f);
					frame.setScaleY(height / 480.0f);

					CharacterFrames.get(j).put(i, frame);
				}
			}

			fCharacterFrameCount = 0;
			int nFrameCount = (int) fCharacterFrameCount;
			CharacterFrames.get(nSelectedFrames).get(nFrameCount).setPosition(fPosX, fPosY);
			CharacterFrames.get(nSelectedFrames).get(nFrameCount).setAnchorPoint(0.0f, 0.0f);

			m_fPosX = fPosX;
			m_fPosY = fPosY;
		}

		/**
		 * When zoomed with the aim in the lower-left quarter, where the character is drawn, the
		 * frame's sprites drop to half opacity for this draw and return to full afterwards.
		 */
		void visit(GL10 gl)
		{
			// 기본 상태
			int nFrameCount = (int) fCharacterFrameCount;
			CharacterFrames.get(nSelectedFrames).get(nFrameCount).setPosition(m_fPosX, m_fPosY);

			// 기본상태
			CCNode node = CharacterFrames.get(nSelectedFrames).get(nFrameCount);

			if (node != null)
			{
				// 줌인 상태에서는 반투명으로 라이플을 보여준다.
				if (aimLayer.getPosition().x < (width / 2.0f) && aimLayer.getPosition().y < (height / 2.0f)
						&& aimLayer.bZoomIn == true)
				{
					int i = 0;
					int n = node.getChildren().size();

					for (i = 0; i < n; i++)
					{
						CCSprite sprite = (CCSprite) node.getChildren().get(i);
						sprite.setOpacity(255 / 2);
					}

					node.visit(gl);

					i = 0;
					n = node.getChildren().size();

					for (i = 0; i < n; i++)
					{
						CCSprite sprite = (CCSprite) node.getChildren().get(i);
						sprite.setOpacity(255);
					}
				}
				else
				{
					node.visit(gl);
				}

			}
		}

		/**
		 * Frames advance at ten per second of elapsed time, 0.16 of a frame at 16 ms. During the
		 * shot animation it plays the after-shot sound on frame 4 and turns queued shots into
		 * bullets. A shot carries the fPlayTime of SetShoot, and time is added first here, so it
		 * becomes a bullet on the next call.
		 */
		boolean FrameMove(float fElapsedTime)
		{
			fPlayTime += fElapsedTime;

			fCharacterFrameCount += fElapsedTime * 10;
			int nFrameCount = (int) fCharacterFrameCount;

			if (nSelectedFrames == 2 && nFrameCount == 4)
			{
				if (bShootAfterReady == true)
				{
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_shootafter, fVolume, fVolume, 0, 0, 1.0f);

					// 여기가 발사후 설정
					bShootAfterReady = false;
				}
			}

			if (nSelectedFrames == 2)
			{
				// 총소리후에 총알 생성한다.
				int i = 0;
				int n = listShooted.size();
				CShooted shooted;

				while (i < n)
				{
					shooted = listShooted.get(i);

					if (fPlayTime - shooted.fShootedTime >= 0)
					{
						CTraningLayerBullet bullet;
						if (layerThis.m_BG.m_bShake)
						{
							bullet = new CTraningLayerBullet(BulletSpriteData, shooted.fX, shooted.fY);
							listBullet.add(bullet);
						}
						else
						{
							bullet = new CTraningLayerBullet(BulletSpriteData, shooted.fX, shooted.fY);
							listBullet.add(bullet);
						}
						delList.add(shooted);
					}
					i++;
				}

				i = 0;
				n = delList.size();

				while (i < n)
				{
					listShooted.remove(delList.get(i));
					i++;
				}
				delList.clear();
			}

			// 모든 스프라이트 프레임이 끝났으면.
			if (nFrameCount >= CharacterFrames.get(nSelectedFrames).size())
			{
				// 사격이 끝났으나, 다시 줌인 상태인 경우
				if (aimLayer.bZoomIn)
				{
					if (nSelectedFrames != 0)
						nSelectedFrames = 0;
				}
				// 사격이 끝났으나, 다시 줌아웃 상태인 경우
				else
				{
					if (nSelectedFrames != 3)
						nSelectedFrames = 3;
				}
				nFrameCount = 0;
				fCharacterFrameCount = 0;
			}

			// 포트가 계속 흔들린다.
			CCNode node = CharacterFrames.get(nSelectedFrames).get(nFrameCount);

			// The rifle follows the background shake, so it jolts with the scene after a shot.
			if (layerThis.m_BG.m_bShake)
			{
				float fShakeX = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
				float fShakeY = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];

				node.setPosition(m_fPosX + fShakeX, m_fPosY + fShakeY);
			}
			else
			{
				node.setPosition(m_fPosX, m_fPosY);
			}
			node.setAnchorPoint(0.0f, 0.0f);

			return true;
		}

		void SetZoomIn()
		{
			nSelectedFrames = 5;
			fCharacterFrameCount = 0;
		}

		void SetZoomOut()
		{
			nSelectedFrames = 4;
			fCharacterFrameCount = 0;
		}

		/**
		 * Starts the shot animation, queues a bullet at the current aim and vibrates for 500.
		 */
		void SetShoot()
		{
			nSelectedFrames = 2;
			fCharacterFrameCount = 0;

			int nFrameCount = (int) fCharacterFrameCount;

			CCNode node = CharacterFrames.get(nSelectedFrames).get(nFrameCount);

			node.setPosition(m_fPosX, m_fPosY);

			listShooted.add(new CShooted(fPlayTime, aimLayer.getPosition().x, aimLayer.getPosition().y));
			bShootAfterReady = true;

			// 진동효과
			CVibratorManager.SetVibe(500L);
		}

		void SetReload()
		{
			nSelectedFrames = 1;
			fCharacterFrameCount = 0;

			// 포트가 계속 흔들린다.
			int nFrameCount = (int) fCharacterFrameCount;
			CCNode node = CharacterFrames.get(nSelectedFrames).get(nFrameCount);

			if (layerThis.m_BG.m_bShake)
			{
				float fShakeX = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
				float fShakeY = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];

				node.setPosition(m_fPosX + fShakeX, m_fPosY + fShakeY);
			}
			else
			{
				node.setPosition(m_fPosX, m_fPosY);
			}
		}

		/**
		 * Clearing CharSpriteData makes the next run's loader rebuild the character.
		 */
		void Release()
		{
			CharacterFrames.clear();
			CharSpriteData = null;
		}
	}

	/**
	 * Failure panel. Animation 0 plays once, then animation 1 loops until at least 2 s have passed
	 * since Init; at that point it saves the player data and ends.
	 */
	class CFailedEffect extends CJunAniSprite
	{
		float fTime = 0;

		public CFailedEffect(SpriteManager.STSpriteData d, float AniPosX, float AniPosY)
		{
			super(d, AniPosX, AniPosY);
		}

		@Override
		void visit(GL10 gl, float fScale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			node.setAnchorPoint(0.5f, 0.5f);
			node.setScale(fScale);

			super.visit(gl, fScale);
		}

		void Init()
		{
			fTime = 0;
			nSelectedAni = 0;
			nFrameCount = 0;
		}

		@Override
		boolean FrameMove(float fElapsedTime)
		{
			fTime += fElapsedTime;

			nFrameCount++;

			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if (nSelectedAni == 0)
				{
					nSelectedAni = 1;
				}
				else
				{
					if(fTime >= 2)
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

	/**
	 * Combo popup with a number. On its first frame it spawns the combo-B mark, and on its second
	 * it starts a 0.7 flash and the shake. After the animation it drifts up one unit and loses a
	 * sixth of its alpha per 0.1 s tick, and it ends after six such ticks.
	 */
	class CComboMarkEffect extends CJunFontEffect
	{
		float m_fOffX = 0;
		float m_fOffY = 0;
		float m_fAlpha = 1.0f;

		int m_nCiphers = 0;

		CCLabelAtlas lblaNum = CCLabelAtlas.label("0", "sorce/553_FontEffect_combo.png", 23, 29, '0');
		CCSprite sprComboMark = CCSprite.sprite("sorce/554_FontEffect_combo.png");

		public CComboMarkEffect(SpriteManager.STSpriteData d, float fX, float fY)
		{
			super(d, fX, fY);

			sprComboMark.setAnchorPoint(0, 0);

			m_nCiphers = 0;
		}

		/**
		 * Restores full opacity and zero drift when the instance is released.
		 */
		@Override
		void Relese()
		{
			m_fAlpha = 1.0f;
			m_fOffY = 0;

			sprComboMark.setOpacity(255);
			lblaNum.setOpacity(255);

			super.Relese();
		}

		@Override
		public boolean FrameMove(float fElapsedTime)
		{
			nFrameCount++;

			if (nFrameCount == 1)
			{
				CreateComboBMark(m_PosXY.x, m_PosXY.y);
			}

			if (nFrameCount == 2)
			{
				layerThis.m_fOrgWhiteOutAlpha = 0.7f;
				layerThis.m_fWhiteOutAlpha = 0.7f;
				layerThis.schedule("KillWhiteOut", 0.05f);
				layerThis.schedule("FrameMoveWhiteOut", 0.05f);

			}

			if (nFrameCount >= aniSet.get(nSelectedAni).size() + 6)
			{
				return false;
			}

			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				m_fOffY += fElapsedTime * 10;
				m_fAlpha -= fElapsedTime * 10 / 6;

				sprComboMark.setOpacity((int) (m_fAlpha * 255));
				lblaNum.setOpacity((int) (m_fAlpha * 255));
			}
			else
			{
				if (nFrameCount < aniSet.get(nSelectedAni).size())
				{
					CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
					node.setPosition(m_PosXY.x, m_PosXY.y);
				}
			}

			return true;
		}

		@Override
		void visit(GL10 gl, float fScale)
		{
			// After the animation only the number label and the combo sprite are drawn, placed
			// with the zoom-about-the-aim mapping plus the fade drift.
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				float fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
				float fOffY = aimLayer.getPosition().y * (fScale - 1.0f);

				float fX = (m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale);
				float fY = (m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);

				lblaNum.setPosition(m_fOffX + fX - 23 * m_nCiphers - 5.0f / 2, m_fOffY + fY);
				lblaNum.visit(gl);

				sprComboMark.setPosition(m_fOffX + fX + 5.0f / 2, m_fOffY + fY);
				sprComboMark.visit(gl);

				return;
			}

			super.visit(gl, fScale);
		}

		/**
		 * Digit count from 1 to 4, decided by the first power of ten from 1000 down that fits. So
		 * 5 gives 1, 12 gives 2, 12345 is capped at 4, and 0 gives 1.
		 */
		int GetCiphers(int nNum)
		{
			int nMax = 1000;

			for (int i = 4; i > 0; i--)
			{
				if (nNum / nMax >= 1)
					return i;

				nMax /= 10;
			}

			return 1;
		}

		/**
		 * For 12 the digit count is 2, fHarf is (46 + 149 + 0.625) / 2 = 97.8125 and m_fOffX is
		 * about -51.19. visit puts the label a further 23 per digit and 2.5 left of that, and the
		 * combo sprite 2.5 right of it.
		 */
		void SetNum(int nNum)
		{
			m_nCiphers = GetCiphers(nNum);

			lblaNum.setString("" + nNum);

			float fHarf = (m_nCiphers * 23.0f + 149.0f + 0.625f) / 2.0f;

			// 콤보수가 숫자로 된판이라 fOffX 를 조정해야함
			m_fOffX = fHarf - 149.0f;
		}
	}
	
	/**
	 * Tutorial overlay: a help button at (70, height - 33) and a tutorial image anchored at the
	 * top-left corner, whose scale animates between 0 and 1. Only stage 0 opens it by itself; in
	 * other stages it starts closed.
	 */
	class CHelp
	{
		public static final int ScaleModeScaling = 0;
		public static final int ScaleModeUnScaling = 1;
		
		int nScaleMode = ScaleModeUnScaling;
		boolean bIsScaling = false;
		float fScale = 0.0f;
		
		CCSprite sprHelpButton = null;
		CCSprite sprHelpImage = null;
		
		public CHelp()
		{
			sprHelpButton = CCSprite.sprite("sorce/Help_butten.png");
			sprHelpButton.setAnchorPoint(0.5f,0.5f);
			sprHelpButton.setPosition( 70, height - 33 );
			
			sprHelpImage = CCSprite.sprite("sorce/Tutorial_image.png");
			sprHelpImage.setPosition(0, height);
			sprHelpImage.setAnchorPoint(0,1);
			sprHelpImage.setScale(0);			
		}
		
		public void Init()
		{ 
			if( m_nStage == 0 )
			{
				nScaleMode = ScaleModeScaling;
		    	bIsScaling = true;
		    	layerThis.schedule("FrameMoveHelp");
			}
		}
		
	    /**
	     * Scales at 10 per second, so opening or closing takes 0.1 s, and then stops its own
	     * timer.
	     */
	    public void FrameMove( float fElapsedTime )
	    {
	    	if( bIsScaling )
	    	{
	    		if( nScaleMode == ScaleModeScaling )
	    		{    			
	    			fScale += fElapsedTime * 10;
	    			if( fScale >= 1 )
	    			{
	    				fScale = 1;
	    				bIsScaling = false;
	    				layerThis.unschedule("FrameMoveHelp");
	    			}
	    		}
	    		else if( nScaleMode == ScaleModeUnScaling )
	    		{
	    			fScale -= fElapsedTime * 10;
	    			if( fScale <= 0 )
	    			{
	    				fScale = 0;
	    				bIsScaling = false;
	    				layerThis.unschedule("FrameMoveHelp");
	    			}
	    		}
	    	}  	
	    }
	    
	    /**
	     * While the image is open, any touch starts closing it. While it is closed, a touch inside
	     * x 14 to 127 and 15 to 52 from the top (the box around the button at 70, 33 from the top)
	     * reopens it. Touches during an animation are ignored; returns true when the touch was
	     * used.
	     */
	    boolean SetTouched(MotionEvent event)
	    {		    	
			if( !bIsScaling )
			{
		    	if( nScaleMode == ScaleModeScaling )
		    	{
		    		nScaleMode = ScaleModeUnScaling;
		    		bIsScaling = true;
    		    	layerThis.schedule("FrameMoveHelp");		    	
		    		return true;
		    	}
		    	else
		    	{
		    		// Touch on the help button reopens the tutorial image
		    		if( event.getX() * UserInfo.fScreenWidthScale >= 14 && event.getX() * UserInfo.fScreenWidthScale <= 127 )		    	
		    		 if	( event.getY() * UserInfo.fScreenHeightScale >= 15 && event.getY() * UserInfo.fScreenHeightScale <= 52 )		    	
			    	{		    			
			    		nScaleMode = ScaleModeScaling;
			    		bIsScaling = true;
			    		layerThis.schedule("FrameMoveHelp");		    		
			    		return true;
			    	}
		    	}
			}
			return false;
	    }
	    
		void visit(GL10 gl)
		{	
			sprHelpButton.visit(gl);
			
			sprHelpImage.setScale(fScale);
			sprHelpImage.visit(gl);
		}
	}
	
	/**
	 * Background image made of two textured quads drawn as triangle strips, with scroll, shake and
	 * zoom about the aim point.
	 */
	class CJunImage_2Pieces
	{
	    /**
	     * Scroll offset in layer units, kept by Scroll within plus or minus (fWidth - width) / 2
	     * and (fHeight - height) / 2. Every object adds it when placing itself, so the scene moves
	     * together.
	     */
	    float m_fOrgScrollX = 0;
	    float m_fOrgScrollY = 0;
	    
	    boolean			m_bShake;
	    
	    float[] transformGL_;
	    CGAffineTransform transform_;
	    FloatBuffer vertexes;
	    FloatBuffer colors;
	    FloatBuffer texCoords;
	    CCTexture2D[] textures = new CCTexture2D[2];
	    
	    float fTileX 	= 512;		//타일한장의 가로크기
	    float fTileY 	= 512;		//타일한장의 세로크기
	    float fWidth 	= 800;		//전체 이미지의 가로크기
	    float fHeight 	= 480;		//전체 이미지의 세로크기
	    
	    /**
	     * Shake index 0 to 5 into fShakeXs and fShakeYs, advanced by SetShake(true).
	     */
	    int m_nShakeCount = 0;
	    float[] fShakeXs = new float[6];
	    float[] fShakeYs = new float[6];
	    
	    public CJunImage_2Pieces()
	    {
	    	
	    }
	    
	    /**
	     * Builds two quads of four vertices each, in strip order top-left, bottom-left, top-right,
	     * bottom-right, spanning x 0 to fTileX and fTileX to fWidth over y 0 to fHeight. With an
	     * 800 by 480 image on 512 tiles, v runs to 480 / 512 = 0.9375 and the second tile's u to
	     * 288 / 512 = 0.5625.
	     */
	    public void CreateMesh()
	    {		    	
		    transformGL_ = new float[16];
		    transform_ = CGAffineTransform.identity();
		
		    texCoords = BufferProvider.createFloatBuffer(4 * 4);
			vertexes = BufferProvider.createFloatBuffer(4 * 3 * 2);
			colors = BufferProvider.createFloatBuffer(4 * 4 * 2);
			
		    colors.put(1).put(1).put(1).put(1);
		    colors.put(1).put(1).put(1).put(1);
		    colors.put(1).put(1).put(1).put(1);
		    colors.put(1).put(1).put(1).put(1);
		    colors.put(1).put(1).put(1).put(1);
		    colors.put(1).put(1).put(1).put(1);
		    colors.put(1).put(1).put(1).put(1);
		    colors.put(1).put(1).put(1).put(1);

		    colors.position(0);
		    vertexes.position(0);
		    	                                                       
		    vertexes.put(0);vertexes.put(fHeight);vertexes.put(0);
		    vertexes.put(0);vertexes.put(0);vertexes.put(0);
		    vertexes.put(fTileX);vertexes.put(fHeight);vertexes.put(0);
		    vertexes.put(fTileX);vertexes.put(0);vertexes.put(0);
		    
		    vertexes.put(fTileX);vertexes.put(fHeight);vertexes.put(0);
		    vertexes.put(fTileX);vertexes.put(0);vertexes.put(0);
		    vertexes.put(fWidth);vertexes.put(fHeight);vertexes.put(0);
		    vertexes.put(fWidth);vertexes.put(0);vertexes.put(0);
		    
		    vertexes.position(0);
		    
		    float fUVOffY		= 1 * ( fHeight / fTileY );
		    float fUVOffX0		= 0 * (( fWidth - fTileX ) / fTileX );    
		    float fUVOffX1		= 1 * (( fWidth - fTileX ) / fTileX );
		                 
		    texCoords.put(0, 0);
		    texCoords.put(1, 0);
		    
		    texCoords.put(2, 0);
		    texCoords.put(3, fUVOffY);
		    
		    texCoords.put(4, 1);
		    texCoords.put(5, 0);
		    
		    texCoords.put(6, 1);
		    texCoords.put(7, fUVOffY);
		
		    texCoords.put(8, fUVOffX0);
		    texCoords.put(9, 0);
		    
		    texCoords.put(10, fUVOffX0);
		    texCoords.put(11, fUVOffY);
		    
		    texCoords.put(12, fUVOffX1);
		    texCoords.put(13, 0);
		    
		    texCoords.put(14, fUVOffX1);
		    texCoords.put(15, fUVOffY);
		    
		    texCoords.position(0);
		    
		    UserInfo.CRifleInfo Rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get( UserInfo.nEquipedRifle );
			UserInfo.CMuzzleInfo Muzzle = (UserInfo.CMuzzleInfo) UserInfo.listMuzzle.get( UserInfo.nEquipedMuzzle );
		    
			// Shake offsets scale with recoil: rifle 1.0 and muzzle 100 give 1/6, so the second
			// offset becomes about (7.67, 1.33).
			float fRecoil = Rifle.fRecoil * Muzzle.fRecoil * 0.01f / 6.0f;	
			
			fShakeXs[0] = -40 * fRecoil; fShakeYs[0] = -15 * fRecoil;
			fShakeXs[1] = 46 * fRecoil; fShakeYs[1] = 8 * fRecoil;
			fShakeXs[2] = -3 * fRecoil; fShakeYs[2] = 4 * fRecoil;
			fShakeXs[3] = -1 * fRecoil; fShakeYs[3] = 2 * fRecoil;
			fShakeXs[4] = -1 * fRecoil; fShakeYs[4] = 2 * fRecoil;
			fShakeXs[5] = -1 * fRecoil; fShakeYs[5] = -1 * fRecoil;
	    }
	    
		/**
		 * Centres the image on the layer, then zooms about the aim. With width 800, fScale 8 and
		 * the aim at x 400, x is shifted by 0 - 2800, so image x 400 lands at 3200 - 2800 = 400:
		 * the point under the aim stays fixed while the rest spreads out. Scroll and shake are
		 * multiplied by the zoom too.
		 */
		public void visit(GL10 gl, float fOrgScale, float fScale) {
			
			float fAimDistX = aimLayer.getPosition().x * (fScale - 1);
			float fAimDistY = aimLayer.getPosition().y * (fScale - 1);

		    gl.glPushMatrix();
		
		    transform_.setToIdentity();
		    
		    if( m_bShake )
		    {
			    transform_.translate((width / 2.0f - fWidth / 2.0f + fShakeXs[m_nShakeCount]) * fScale 
			    		- fAimDistX + m_fOrgScrollX * fScale 
			    		, (height / 2.0f - fHeight / 2.0f  + fShakeYs[m_nShakeCount]) * fScale 
				    	- fAimDistY + m_fOrgScrollY * fScale );	    
		    }
		    else
		    {
	    		transform_.translate((width / 2.0f - fWidth / 2.0f) * fScale 
	    				- fAimDistX + m_fOrgScrollX * fScale 
		    			, (height / 2.0f - fHeight / 2.0f) * fScale 
		    			- fAimDistY + m_fOrgScrollY * fScale);
		    }
		    
		    transform_.scale(fScale, fScale);
		    CGAffineTransform.CGAffineToGL(transform_, transformGL_);
		    
		    gl.glMultMatrixf(transformGL_, 0);
		    
		    // The first four vertices use the first texture and the next four the second.
		    gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0].name());
		    
		    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexes);
		    gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
		    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		    
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		    gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1].name());
		    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 4, 4);
		
		    gl.glPopMatrix();
		    
		}
	    
	    /**
	     * true advances the shake index, stopping at 5; false ends the shake and resets the index
	     * to 0.
	     */
	    public void SetShake( boolean bShake )
	    {		    	
	    	m_bShake = bShake;
	    	
	    	if( m_bShake )
	    	{
	    		++m_nShakeCount;
	    		if( m_nShakeCount >= 5 )
	    			m_nShakeCount = 5;
	    	}
	    	else
	    	{
	    		m_nShakeCount = 0;
	    	}
	    }
	    
	    /**
	     * Adds the tilt movement, then clamps. On an 800 by 480 layer both limits are zero, so the
	     * background stays centred.
	     */
	    public void Scroll( CGPoint vec )
	    {		    
	    	m_fOrgScrollX += vec.x;
	    	m_fOrgScrollY += vec.y;
	    	
	    	float fLimitX = ( fWidth - width ) / 2.0f;  
	    	float fLimitY = ( fHeight - height ) / 2.0f;
	    	
	    	if( m_fOrgScrollX <= -fLimitX )
	    		m_fOrgScrollX = -fLimitX;
	    	if( m_fOrgScrollX >= fLimitX )
	    		m_fOrgScrollX = fLimitX;
	    	if( m_fOrgScrollY <= -fLimitY )
	    		m_fOrgScrollY = -fLimitY;
	    	if( m_fOrgScrollY >= fLimitY )
	    		m_fOrgScrollY = fLimitY;	    	
	    }
	    
	    public void Release()
	    {
	    	
	    }	    
	}	
	
	class CJunImage_1Pieces
	{
	    float m_fOrgScrollX = 0;
	    float m_fOrgScrollY = 0;
	    
	    boolean			m_bShake;
	    
	    float[] transformGL_;
	    CGAffineTransform transform_;
	    FloatBuffer vertexes;
	    FloatBuffer colors;
	    FloatBuffer texCoords;
	    CCTexture2D[] textures = new CCTexture2D[2];
	    
	    float fTileX 	= 1024;		//타일한장의 가로크기
	    float fTileY 	= 512;		//타일한장의 세로크기
	    float fWidth 	= 800;		//전체 이미지의 가로크기
	    float fHeight 	= 480;		//전체 이미지의 세로크기
	    
	    int m_nShakeCount = 0;
	    float[] fShakeXs = new float[6];
	    float[] fShakeYs = new float[6];
	    
	    public CJunImage_1Pieces()
	    {
	    	
	    }
	    
	    public void CreateMesh()
	    {
		    transformGL_ = new float[16];
		    transform_ = CGAffineTransform.identity();
		
		    texCoords = BufferProvider.createFloatBuffer(4 * 2);
			vertexes = BufferProvider.createFloatBuffer(4 * 3);
			colors = BufferProvider.createFloatBuffer(4 * 4);
			
		    colors.put(1).put(1).put(1).put(1);
		    colors.put(1).put(1).put(1).put(1);
		    colors.put(1).put(1).put(1).put(1);
		    colors.put(1).put(1).put(1).put(1);

		    colors.position(0);
		    vertexes.position(0);
		    	                                                       
		    vertexes.put(0);vertexes.put(fHeight);vertexes.put(0);
		    vertexes.put(0);vertexes.put(0);vertexes.put(0);
		    vertexes.put(fWidth);vertexes.put(fHeight);vertexes.put(0);
		    vertexes.put(fWidth);vertexes.put(0);vertexes.put(0);

		    vertexes.position(0);
		    
		    float fUVOffY		= 1 * ( fHeight / fTileY );
		    float fUVOffX		= 1 * ( fWidth / fTileX );
		                 
		    texCoords.put(0, 0);
		    texCoords.put(1, 0);
		    
		    texCoords.put(2, 0);
		    texCoords.put(3, fUVOffY);
		    
		    texCoords.put(4, fUVOffX);
		    texCoords.put(5, 0);
		    
		    texCoords.put(6, fUVOffX);
		    texCoords.put(7, fUVOffY);

		    texCoords.position(0);
		    
		    fShakeXs[0] = -40; fShakeYs[0] = -15;
			fShakeXs[1] =  46; fShakeYs[1] = 8;
			fShakeXs[2] = -3; fShakeYs[2] = 4;
			fShakeXs[3] = -1; fShakeYs[3] = 2;
			fShakeXs[4] = -1; fShakeYs[4] = 2;
			fShakeXs[5] = -1; fShakeYs[5] = -1;
	    }
	    
		public void visit(GL10 gl, float fOrgScale, float fScale) {
			
			float fAimDistX = aimLayer.getPosition().x * (fScale - 1);
			float fAimDistY = aimLayer.getPosition().y * (fScale - 1);

		    gl.glPushMatrix();
		
		    transform_.setToIdentity();
		    
		    if( m_bShake )
		    {
			    transform_.translate((width / 2.0f - fWidth / 2.0f + fShakeXs[m_nShakeCount]) * fScale 
			    		- fAimDistX + m_fOrgScrollX * fScale 
			    		, (height / 2.0f - fHeight / 2.0f  + fShakeYs[m_nShakeCount]) * fScale 
				    	- fAimDistY + m_fOrgScrollY * fScale );	    
		    }
		    else
		    {
	    		transform_.translate((width / 2.0f - fWidth / 2.0f) * fScale 
	    				- fAimDistX + m_fOrgScrollX * fScale 
		    			, (height / 2.0f - fHeight / 2.0f) * fScale 
		    			- fAimDistY + m_fOrgScrollY * fScale);
		    }
		    
		    transform_.scale(fScale, fScale);
		    CGAffineTransform.CGAffineToGL(transform_, transformGL_);
		    
		    gl.glMultMatrixf(transformGL_, 0);
		    
		    gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0].name());
		    
		    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexes);
		    gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
		    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		    
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		
		    gl.glPopMatrix();		    
		}
	    
	    public void SetShake( boolean bShake )
	    {   	
	    	m_bShake = bShake;
	    	
	    	if( m_bShake )
	    	{
	    		++m_nShakeCount;
	    		if( m_nShakeCount >= 5 )
	    			m_nShakeCount = 5;
	    	}
	    	else
	    	{
	    		m_nShakeCount = 0;
	    	}
	    }
	    
	    public void Scroll( CGPoint vec )
	    {	
	    	m_fOrgScrollX += vec.x;
	    	m_fOrgScrollY += vec.y;
	    	
	    	float fLimitX = ( fWidth - width ) / 2.0f;  
	    	float fLimitY = ( fHeight - height ) / 2.0f;
	    	
	    	if( m_fOrgScrollX <= -fLimitX )
	    		m_fOrgScrollX = -fLimitX;
	    	if( m_fOrgScrollX >= fLimitX )
	    		m_fOrgScrollX = fLimitX;
	    	if( m_fOrgScrollY <= -fLimitY )
	    		m_fOrgScrollY = -fLimitY;
	    	if( m_fOrgScrollY >= fLimitY )
	    		m_fOrgScrollY = fLimitY;	    	
	    }
	    
	    public void Release()
	    {
	    	
	    }	    
	}
	
	/**
	 * Animated sprite base. It keeps one map of pre-built frame nodes per animation in the sheet,
	 * the current animation and frame, and a logical position in m_PosXY. Subclasses decide how
	 * the frame is placed and when an animation ends.
	 */
	class CJunAniSprite extends CJunObject
	{
		int nFrameCount = 0;
		int nSelectedAni = 0;
		
		ArrayList<HashMap<Integer,CCNode>> aniSet = new ArrayList<HashMap<Integer,CCNode>>();
		SpriteManager.STSpriteData m_data;
		
		CJunAniSprite( SpriteManager.STSpriteData data, float fPosX, float fPosY )
		{
			for( int i = 0 ; i < data.aniCount ; ++i )
			{
				aniSet.add( i, new HashMap<Integer,CCNode>() );
				for( int j = 0 ; j < data.pAni[i].frameLinkCount ; ++j )
				{
					CCNode sprite = spm.getNewFrame( data, i, j );
					aniSet.get(i).put(j, sprite);
				}
			}
			
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(fPosX, fPosY);
			aniSet.get(nSelectedAni).get(nFrameCount).setAnchorPoint(0, 0);
			
			m_PosXY.x = fPosX;
			m_PosXY.y = fPosY;
			m_data = data;
		}
		
		@Override
		void Relese()
		{
			nSelectedAni = 0;
			nFrameCount = 0;
			super.Relese();
		}
		
		@Override
		void visit( GL10 gl, float fScale )
		{
			CCNode spr = aniSet.get( nSelectedAni ).get( nFrameCount );
			
			if( layerThis.m_BG.m_bShake )
			{
				float dx = spr.getPosition().x;
				float dy = spr.getPosition().y;
				
				dx += layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
				dy += layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];
				
				spr.setPosition(dx,dy);			
			}
			
			if( spr != null )
			{
				spr.visit(gl);
			}
		}
		
		/**
		 * Loops the current animation forever and places each frame at the logical position.
		 */
		boolean FrameMove( float fElapsedTime )
		{
			++nFrameCount;
			if( nFrameCount >= aniSet.get( nSelectedAni ).size() )
			{
				nFrameCount = 0;
			}

			CCNode sprite = aniSet.get( nSelectedAni ).get( nFrameCount );
			sprite.setPosition(m_PosXY.x,m_PosXY.y);
			sprite.setAnchorPoint(0,0);
			
			return true;
		}
		
		public void updatePos()
		{
			CCNode sprite = aniSet.get( nSelectedAni ).get( nFrameCount );
			if( sprite != null )
			{
				sprite.setPosition(m_PosXY.x,m_PosXY.y);
			}
		}
		
		/**
		 * Switching animation restarts at frame 0.
		 */
		public void SetAni( int nAni )
		{
			nSelectedAni = nAni;
			nFrameCount = 0;
			
			CCNode spr = aniSet.get( nSelectedAni ).get( nFrameCount );
			if( spr != null )
			{
				spr.setPosition(m_PosXY.x,m_PosXY.y);
			}
		}
		
		public void SetPosition( float fPosX, float fPosY )
		{
			m_PosXY.x = fPosX;
			m_PosXY.y = fPosY;
			
			CCNode spr = aniSet.get( nSelectedAni ).get( nFrameCount );
			if( spr != null )
			{
				spr.setPosition(m_PosXY.x,m_PosXY.y);
			}			
		}
	}
	
	/**
	 * One-pass effect. FrameMove returns false once the animation has played, so an N-frame popup
	 * lasts N ticks of whichever callback advances it.
	 */
	class CJunFontEffect extends CJunAniSprite
	{
		public CJunFontEffect(SpriteManager.STSpriteData sData, float fPosX, float fPosY)
		{
			super(sData, fPosX, fPosY);
		}

		
		/**
		 * Maps the logical position into the current view as x * fScale - aimX * (fScale - 1) +
		 * scrollX * fScale. With fScale 1 this is the position plus scroll; when zoomed it is the
		 * same zoom about the aim as the background.
		 */
		@Override
		void visit( GL10 gl, float fScale )
		{			
			CCNode spr = aniSet.get( nSelectedAni ).get( nFrameCount );			
	        float fAimDistX = aimLayer.getPosition().x * (fScale - 1);
	        float fAimDistY = aimLayer.getPosition().y * (fScale - 1);
			if( spr != null )
			{
				spr.setPosition((m_PosXY.x * fScale) - fAimDistX + layerThis.m_BG.m_fOrgScrollX * fScale, (m_PosXY.y * fScale) - fAimDistY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}
			super.visit(gl, fScale);
		}
		
		@Override
		public boolean FrameMove( float fElapsedTime )
		{
			++nFrameCount;
			if( nFrameCount >= aniSet.get( nSelectedAni ).size() )
			{				
				return false;
			}

			CCNode sprite = aniSet.get( nSelectedAni ).get( nFrameCount );
			sprite.setPosition(m_PosXY.x,m_PosXY.y);
			
			return true;
		}
	}
	
	/**
	 * Wall-impact effect, drawn at a sixth of the zoom scale with a random rotation chosen once at
	 * creation.
	 */
	class CJombieMiss extends CJunAniSprite
	{
		float m_fOrgScale = 1/(float)6;
		float m_fRot = 0;
		
		public CJombieMiss(SpriteManager.STSpriteData sData, float fPosX, float fPosY)
		{
			super(sData, fPosX, fPosY);
			m_fRot = (float)(Math.random() * 360);
		}
		
		@Override
		void visit( GL10 gl, float fScale )
		{			
			CCNode spr = aniSet.get( nSelectedAni ).get( nFrameCount );			
	        float fAimDistX = aimLayer.getPosition().x * (fScale - 1);
	        float fAimDistY = aimLayer.getPosition().y * (fScale - 1);
	             
	        aniSet.get( nSelectedAni ).get( nFrameCount ).setScale( m_fOrgScale * fScale );
			if( spr != null )
			{
				spr.setPosition((m_PosXY.x * fScale) - fAimDistX + layerThis.m_BG.m_fOrgScrollX * fScale, (m_PosXY.y * fScale) - fAimDistY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}
			
			spr.setRotation(m_fRot);
			
			super.visit(gl, fScale);
		}
		
		@Override
		boolean FrameMove( float fElapsedTime )
		{
			++nFrameCount;
			if( nFrameCount >= aniSet.get( nSelectedAni ).size() )
			{			
				// Animation finished: leave a miss mark where it played
				CreateMissMark(m_PosXY.x, m_PosXY.y);
				return false;
			}

			CCNode sprite = aniSet.get( nSelectedAni ).get( nFrameCount );
			sprite.setPosition(m_PosXY.x,m_PosXY.y);
			
			return true;
		}
	}
	/**
	 * Mission title. Intro animation 0 plays once and animation 1 loops; outro animation 2 then
	 * plays once, after which FrameMove returns false.
	 */
	class CMissionTitleEffect extends CJunAniSprite
	{
		float fTime;

		@Override
		void visit(GL10 gl, float fScale)
		{
			CCNode per = aniSet.get(nSelectedAni).get(nFrameCount);
			per.setPosition(m_PosXY.x, m_PosXY.y);
			super.visit(gl, fScale);
		}

		public CMissionTitleEffect(SpriteManager.STSpriteData data, float _width, float _height)
		{
			super(data, _width, _height);
			fTime = 0.0f;
		}

		boolean FrameMove(float fElapsedTime)
		{
			nFrameCount++;

			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				// intro -> hold for one second -> outro -> finished
				if (nSelectedAni == 0)
				{
					nSelectedAni = 1;
				}
				else if (nSelectedAni == 1)
				{
					// fTime gains only one tick's elapsed time at the end of each loop of
					// animation 1, so with 0.1 s ticks it takes ten loops to reach 1.0.
					fTime += fElapsedTime;

					if (fTime >= 1.0f)
						nSelectedAni = 2;
				}
				else if (nSelectedAni == 2)
				{
					return false;
				}

				nFrameCount = 0;
			}
			return true;
		}

		/**
		 * Swaps the textures of child sprites 3 and 2 of every frame for the stage's resources,
		 * looked up through getAvatarRes with indices 3 and 1. Each frame must have at least four
		 * children.
		 */
		public void SetStage(int nStage)
		{
			int m = aniSet.size();
			for (int j = 0; j < m; j++)
			{
				int n = aniSet.get(j).size();
				for (int i = 0; i < n; i++)
				{
					CCNode per = (CCNode) aniSet.get(j).get(i);
					CCSprite per2 = (CCSprite) per.getChildren().get(3);
					int nRes = spm.getAvatarRes(m_data, 3, nStage);
					per2.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/" + nRes + ".png"));

					per2 = (CCSprite) per.getChildren().get(2);
					nRes = spm.getAvatarRes(m_data, 1, nStage);
					per2.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/" + nRes + ".png"));
				}
			}
		}
	}

	/**
	 * Stage 1, phase 1: up to three drums, one at a time. A drum spawns only when none is alive,
	 * between x 240 and 560 and 300 to 360 below the top, at Z -300, with ids 10101 to 10103.
	 */
	class CMonsterCreater_Stage1_1 extends CMonsterCreater
	{
		final int nMaxCount = 3;
		int nCreateCount;

		public CMonsterCreater_Stage1_1()
		{
			nCreateCount = 0;
			fCreateTimes[0] = 3;
			// The first spawn comes 3 s after the phase starts; CreateJombie1 then keeps
			// rescheduling itself every 3 to 6 s.
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}

		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage1_2();
		}

		public void CreateMonster(final int nNum)
		{
			if (listTargetDrum.size() == 0 && nCreateCount < nMaxCount)
			{
				CTargetDrum per = new CTargetDrum(TargetDrumSpriteData,
						240 + (float)(Math.random()*320), height - (300 + (float)(Math.random()*60)) , -300);
				// The id ties the drum to its training OP entry, which SetTrainingOPVIEW marks as
				// seen.
				per.nNum = 10101 + nCreateCount;
				SetTrainingOPVIEW(per.nNum);
				listTargetDrum.add(per);
				nCreateCount++;
			}
		}

		public void Release()
		{
			nCreateCount = 0;
			layerThis.unschedule("CreateJombie1");
		}

		/**
		 * Done when all three have spawned and none is left alive; ClearCheck polls this every 2
		 * s.
		 */
		public boolean isAllKill()
		{
			return nCreateCount >= nMaxCount && listTargetDrum.size() <= 0;
		}
		/**
		 * Saving stops spawning, and restoring restarts it with a fresh 3 s delay. nCreateCount is
		 * untouched by both.
		 */
		public  synchronized  void  onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public  synchronized  void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);

		}
	}

	/**
	 * Stage 1, phase 2: three waves of two drums, 315 to 345 below the top, with ids 10201 + 2k
	 * and 10202 + 2k, that is 10201 to 10206.
	 */
	class CMonsterCreater_Stage1_2 extends CMonsterCreater
	{
		final int nMaxCount = 3;
		int nCreateCount;

		public CMonsterCreater_Stage1_2()
		{
			nCreateCount = 0;
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}

		/**
		 * Last phase: it marks training stage 0 cleared, unlocks stage 1 if it was locked, and
		 * returns null so ClearCheck starts the result.
		 */
		public CMonsterCreater NextCreater()
		{
			Release();

			// last step of the stage: mark it cleared and unlock the next one
			if (UserInfo.TrainingStageInfo[0].nState != UserInfo.CStageInfo.StageState_Cleared)
				UserInfo.TrainingStageInfo[0].nState = UserInfo.CStageInfo.StageState_Cleared;
			if (UserInfo.TrainingStageInfo[1].nState == UserInfo.CStageInfo.StageState_Locked)
				UserInfo.TrainingStageInfo[1].nState = UserInfo.CStageInfo.StageState_UnLocked;
			return null;
		}

		public void CreateMonster(final int nNum)
		{
			if (listTargetDrum.size() == 0 && nCreateCount < nMaxCount)
			{
				CTargetDrum per = new CTargetDrum(TargetDrumSpriteData,
						240 + (float)(Math.random()*320), height - (315 + (float)(Math.random()*30)) , -300);
				per.nNum = 10201 + (nCreateCount * 2);
				SetTrainingOPVIEW(per.nNum);
				listTargetDrum.add(per);
				
				per = new CTargetDrum(TargetDrumSpriteData,
						240 + (float)(Math.random()*320), height - (315 + (float)(Math.random()*30)) , -300);
				per.nNum = 10201 + (nCreateCount * 2) + 1;
				SetTrainingOPVIEW(per.nNum);
				listTargetDrum.add(per);
				nCreateCount++;
			}
		}

		public void Release()
		{
			nCreateCount = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			return nCreateCount >= nMaxCount && listTargetDrum.size() <= 0;
		}
		public  synchronized void  onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}

	/**
	 * Stage 2, phase 1: up to three stay panels, one at a time, at half height plus 40 and Z -400,
	 * with ids 20101 to 20103. Each one leaves play after 10 s if it is not destroyed.
	 */
	class CMonsterCreater_Stage2_1 extends CMonsterCreater
	{
		final int nMaxCount = 3;
		int nCreateCount;

		public CMonsterCreater_Stage2_1()
		{
			nCreateCount = 0;
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}

		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage2_2();
		}

		public void CreateMonster(final int nNum)
		{
			if (listTargetStayPannel.size() == 0 && nCreateCount < nMaxCount)
			{
				CTargetStayPannel per = new CTargetStayPannel(TargetStayPannelData,
						240 + (float)(Math.random()*320), height/2.0f + 40 , -400, 10);
				per.nNum = 20101 + nCreateCount;
				SetTrainingOPVIEW(per.nNum);
				listTargetStayPannel.add(per);
				nCreateCount++;
			}
		}

		public void Release()
		{
			nCreateCount = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			return nCreateCount >= nMaxCount && listTargetStayPannel.size() <= 0;
		}
		public  synchronized void onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3 ;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}
	/**
	 * Phase 2: three waves of two stay panels lasting 16 s each, with ids 20201 to 20206.
	 */
	class CMonsterCreater_Stage2_2 extends CMonsterCreater
	{
		final int nMaxCount = 3;
		int nCreateCount;

		public CMonsterCreater_Stage2_2()
		{
			nCreateCount = 0;
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}

		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage2_3();
		}

		public void CreateMonster(final int nNum)
		{
			if (listTargetStayPannel.size() == 0 && nCreateCount < nMaxCount)
			{
				CTargetStayPannel per = new CTargetStayPannel(TargetStayPannelData,
						240 + (float)(Math.random()*320), height/2.0f + 40 , -400, 16);
				per.nNum = 20201 + (nCreateCount * 2);
				SetTrainingOPVIEW(per.nNum);
				listTargetStayPannel.add(per);
				
				per = new CTargetStayPannel(TargetStayPannelData,
						240 + (float)(Math.random()*320), height/2.0f + 40 , -400, 16);
				per.nNum = 20201 + (nCreateCount * 2) + 1;
				SetTrainingOPVIEW(per.nNum);
				listTargetStayPannel.add(per);
				nCreateCount++;
			}
		}

		public void Release()
		{
			nCreateCount = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			return nCreateCount >= nMaxCount && listTargetStayPannel.size() <= 0;
		}
		public  synchronized  void onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized  void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}
	/**
	 * Phase 3: three waves of three panels lasting 18 s, with ids 20301 + 3k to 20303 + 3k, that
	 * is 20301 to 20309. NextCreater then clears stage 1 and unlocks stage 2.
	 */
	class CMonsterCreater_Stage2_3 extends CMonsterCreater
	{
		final int nMaxCount = 3;
		int nCreateCount;

		public CMonsterCreater_Stage2_3()
		{
			nCreateCount = 0;
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}

		public CMonsterCreater NextCreater()
		{
			Release();

			// last step of the stage: mark it cleared and unlock the next one
			if (UserInfo.TrainingStageInfo[1].nState != UserInfo.CStageInfo.StageState_Cleared)
				UserInfo.TrainingStageInfo[1].nState = UserInfo.CStageInfo.StageState_Cleared;
			if (UserInfo.TrainingStageInfo[2].nState == UserInfo.CStageInfo.StageState_Locked)
				UserInfo.TrainingStageInfo[2].nState = UserInfo.CStageInfo.StageState_UnLocked;
			return null;
		}

		public void CreateMonster(final int nNum)
		{
			if (listTargetStayPannel.size() == 0 && nCreateCount < nMaxCount)
			{
				CTargetStayPannel per = new CTargetStayPannel(TargetStayPannelData,
						240 + (float)(Math.random()*320), height/2.0f + 40 , -400, 18);
				per.nNum = 20301 + (nCreateCount * 3);
				SetTrainingOPVIEW(per.nNum);
				listTargetStayPannel.add(per);
				
				per = new CTargetStayPannel(TargetStayPannelData,
						240 + (float)(Math.random()*320), height/2.0f + 40 , -400, 18);
				per.nNum = 20301 + (nCreateCount * 3) + 1;
				SetTrainingOPVIEW(per.nNum);
				listTargetStayPannel.add(per);
				
				per = new CTargetStayPannel(TargetStayPannelData,
						240 + (float)(Math.random()*320), height/2.0f + 40 , -400, 18);
				per.nNum = 20301 + (nCreateCount * 3) + 2;
				SetTrainingOPVIEW(per.nNum);
				listTargetStayPannel.add(per);
				nCreateCount++;
			}
		}

		public void Release()
		{
			nCreateCount = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			return nCreateCount >= nMaxCount && listTargetStayPannel.size() <= 0;
		}
		public  synchronized  void onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}
	/**
	 * Stage 3, phase 1: up to three moving panels, one at a time, at half height plus 20 and Z
	 * -400, with ids 30101 to 30103. A panel leaves play when it slides off the screen.
	 */
	class CMonsterCreater_Stage3_1 extends CMonsterCreater
	{
		final int nMaxCount1 = 3;
		int nCreateCount1;

		public CMonsterCreater_Stage3_1()
		{
			nCreateCount1 = 0;
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}

		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage3_2();
		}

		public void CreateMonster(final int nNum)
		{
			if (listTargetMovePannel.size() == 0 && nCreateCount1 < nMaxCount1)
			{
				CTargetMovePannel per = new CTargetMovePannel(TargetMovePannelData,
						240 + (float)(Math.random()*320), height/2.0f + 20 , -400);
				per.nNum = 30101 + nCreateCount1;
				SetTrainingOPVIEW(per.nNum);
				listTargetMovePannel.add(per);
				nCreateCount1++;
			}
		}

		public void Release()
		{
			nCreateCount1 = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			return nCreateCount1 >= nMaxCount1 && listTargetMovePannel.size() <= 0;
		}
		public  synchronized void onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}
	/**
	 * Phase 2: two waves of two moving panels, with ids 30201 to 30204.
	 */
	class CMonsterCreater_Stage3_2 extends CMonsterCreater
	{
		final int nMaxCount1 = 2;
		int nCreateCount1;

		public CMonsterCreater_Stage3_2()
		{
			nCreateCount1 = 0;
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}

		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage3_3();
		}

		public void CreateMonster(final int nNum)
		{
			if (listTargetMovePannel.size() == 0 && nCreateCount1 < nMaxCount1)
			{
				CTargetMovePannel per = new CTargetMovePannel(TargetMovePannelData,
						240 + (float)(Math.random()*320), height/2.0f + 20 , -400);
				per.nNum = 30201 + (nCreateCount1 * 2);
				SetTrainingOPVIEW(per.nNum);
				listTargetMovePannel.add(per);
				
				per = new CTargetMovePannel(TargetMovePannelData,
						240 + (float)(Math.random()*320), height/2.0f + 20 , -400);
				per.nNum = 30201 + (nCreateCount1 * 2) + 1;
				SetTrainingOPVIEW(per.nNum);
				listTargetMovePannel.add(per);
				nCreateCount1++;
			}
		}

		public void Release()
		{
			nCreateCount1 = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			return nCreateCount1 >= nMaxCount1 && listTargetMovePannel.size() <= 0;
		}
		public  synchronized void onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}
	/**
	 * Phase 3: two waves of three, with ids 30301 to 30306. NextCreater clears stage 2 and unlocks
	 * stage 3.
	 */
	class CMonsterCreater_Stage3_3 extends CMonsterCreater
	{
		final int nMaxCount1 = 2;
		int nCreateCount1;

		public CMonsterCreater_Stage3_3()
		{
			nCreateCount1 = 0;
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}

		public CMonsterCreater NextCreater()
		{
			Release();

			// last step of the stage: mark it cleared and unlock the next one
			if (UserInfo.TrainingStageInfo[2].nState != UserInfo.CStageInfo.StageState_Cleared)
				UserInfo.TrainingStageInfo[2].nState = UserInfo.CStageInfo.StageState_Cleared;
			if (UserInfo.TrainingStageInfo[3].nState == UserInfo.CStageInfo.StageState_Locked)
				UserInfo.TrainingStageInfo[3].nState = UserInfo.CStageInfo.StageState_UnLocked;
			return null;
		}

		public void CreateMonster(final int nNum)
		{
			if (listTargetMovePannel.size() == 0 && nCreateCount1 < nMaxCount1)
			{
				CTargetMovePannel per = new CTargetMovePannel(TargetMovePannelData,
						240 + (float)(Math.random()*320), height/2.0f + 20 , -400);
				per.nNum = 30301 + (nCreateCount1 * 3);
				SetTrainingOPVIEW(per.nNum);
				listTargetMovePannel.add(per);
				
				per = new CTargetMovePannel(TargetMovePannelData,
						240 + (float)(Math.random()*320), height/2.0f + 20 , -400);
				per.nNum = 30301 + (nCreateCount1 * 3) + 1;
				SetTrainingOPVIEW(per.nNum);
				listTargetMovePannel.add(per);
				
				per = new CTargetMovePannel(TargetMovePannelData,
						240 + (float)(Math.random()*320), height/2.0f + 20 , -400);
				per.nNum = 30301 + (nCreateCount1 * 3) + 2;
				SetTrainingOPVIEW(per.nNum);
				listTargetMovePannel.add(per);
				nCreateCount1++;
			}
		}

		public void Release()
		{
			nCreateCount1 = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			return nCreateCount1 >= nMaxCount1 && listTargetMovePannel.size() <= 0;
		}
		public  synchronized void onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}

	/**
	 * Stage 4, phase 1: two fast panels, one at a time, 50 below the top at Z -500, with ids 40101
	 * and 40102.
	 */
	class CMonsterCreater_Stage4_1 extends CMonsterCreater
	{
		final int nMaxCount1 = 2;

		int nCreateCount1 = 0;

		public CMonsterCreater_Stage4_1() {
			nCreateCount1 = 0;
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1",3.0f);
		}

		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage4_2();
		}

		public void CreateMonster(int nNum) {
			if(listTargetSpeedPannel.size() == 0)
			{
				if(nCreateCount1 < nMaxCount1)
				{
					CTargetSpeedPannel obj = new CTargetSpeedPannel(TargetSpeedPannelData,240.0f + (float)(Math.random() * 320)
							, height-50, -500);
					obj.nNum = 40101 + nCreateCount1;
					SetTrainingOPVIEW(obj.nNum);
					listTargetSpeedPannel.add(obj);

					nCreateCount1++;
				}
			}
		}

		public void Release()
		{
			nCreateCount1 = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			if(nCreateCount1 >= nMaxCount1)
			{
				if(listTargetSpeedPannel.size() <= 0)
					return true;
			}

			return false;
		}

		public synchronized void onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1",3.0f);
		}

	}

	/**
	 * Phase 2: two waves of two fast panels, with ids 40201 to 40204.
	 */
	class CMonsterCreater_Stage4_2 extends CMonsterCreater
	{
		final int nMaxCount1 = 2;

		int nCreateCount1 = 0;

		public CMonsterCreater_Stage4_2() {
			nCreateCount1 = 0;
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1",3.0f);
		}

		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage4_3();
		}

		public void CreateMonster(int nNum) {
			if(listTargetSpeedPannel.size() == 0)
			{
				if(nCreateCount1 < nMaxCount1)
				{
					CTargetSpeedPannel obj = new CTargetSpeedPannel(TargetSpeedPannelData,240.0f + (float)(Math.random() * 320)
							, height-50, -500);
					obj.nNum = 40201 + (nCreateCount1*2);
					SetTrainingOPVIEW(obj.nNum);
					listTargetSpeedPannel.add(obj);

					CTargetSpeedPannel obj1 = new CTargetSpeedPannel(TargetSpeedPannelData,240.0f + (float)(Math.random() * 320)
							, height-50, -500);
					obj1.nNum = 40201 + (nCreateCount1*2) +1;
					SetTrainingOPVIEW(obj1.nNum);
					listTargetSpeedPannel.add(obj1);

					nCreateCount1++;
				}
			}
		}

		public void Release()
		{
			nCreateCount1 = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			if(nCreateCount1 >= nMaxCount1)
			{
				if(listTargetSpeedPannel.size() <= 0)
					return true;
			}

			return false;
		}


		public synchronized void onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1",3.0f);
		}

	}

	/**
	 * Phase 3: two waves of three, with ids 40301 to 40306. NextCreater clears stage 3 and unlocks
	 * stage 4.
	 */
	class CMonsterCreater_Stage4_3 extends CMonsterCreater
	{
		final int nMaxCount1 = 2;

		int nCreateCount1 = 0;

		public CMonsterCreater_Stage4_3() {
			nCreateCount1 = 0;
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1",3.0f);
		}

		public CMonsterCreater NextCreater() {
			Release();
			if(UserInfo.TrainingStageInfo[3].nState != UserInfo.CStageInfo.StageState_Cleared)
				UserInfo.TrainingStageInfo[3].nState = UserInfo.CStageInfo.StageState_Cleared;

			if(UserInfo.TrainingStageInfo[4].nState == UserInfo.CStageInfo.StageState_Locked)
				UserInfo.TrainingStageInfo[4].nState = UserInfo.CStageInfo.StageState_UnLocked;

			return null;
		}

		public void CreateMonster(int nNum) {
			if(listTargetSpeedPannel.size() == 0)
			{
				if(nCreateCount1 < nMaxCount1)
				{
					CTargetSpeedPannel obj = new CTargetSpeedPannel(TargetSpeedPannelData,240.0f + (float)(Math.random() * 320)
							, height-50, -500);
					obj.nNum = 40301 + (nCreateCount1*3);
					SetTrainingOPVIEW(obj.nNum);
					listTargetSpeedPannel.add(obj);

					CTargetSpeedPannel obj1 = new CTargetSpeedPannel(TargetSpeedPannelData,240.0f + (float)(Math.random() * 320)
							, height-50, -500);
					obj1.nNum = 40301 + (nCreateCount1*3) +1;
					SetTrainingOPVIEW(obj1.nNum);
					listTargetSpeedPannel.add(obj1);

					CTargetSpeedPannel obj2 = new CTargetSpeedPannel(TargetSpeedPannelData,240.0f + (float)(Math.random() * 320)
							, height-50, -500);
					obj2.nNum = 40301 + (nCreateCount1*3) +2;
					SetTrainingOPVIEW(obj2.nNum);
					listTargetSpeedPannel.add(obj2);

					nCreateCount1++;
				}
			}
		}

		public void Release()
		{
			nCreateCount1 = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			if(nCreateCount1 >= nMaxCount1)
			{
				if(listTargetSpeedPannel.size() <= 0)
					return true;
			}

			return false;
		}


		public synchronized void onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1",3.0f);
		}

	}



	/**
	 * Stage 5, single phase: five of each target kind, spawned at random while fewer than three
	 * targets are alive. Each spawn call tries the four kinds in order; a try needs the live total
	 * under three, its own count under five and a coin flip. Ids: drums 50101 to 50105, stay 50106
	 * to 50110, moving 50111 to 50115, fast 50116 to 50120.
	 */
	class CMonsterCreater_Stage5_1 extends CMonsterCreater
	{
		final int nMaxCount1 = 5; // 드럼
		final int nMaxCount2 = 5; // 널판지
		final int nMaxCount3 = 5; // 무벙향
		final int nMaxCount4 = 5; // 속도

		int nCreateCount1 = 0; // 드럼
		int nCreateCount2 = 0; // 널판지
		int nCreateCount3 = 0; // 무벙향
		int nCreateCount4 = 0; // 속도

		public CMonsterCreater_Stage5_1() {
			nCreateCount1 = 0;
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1",3.0f);
		}

		/**
		 * Marks training stage 4 cleared unconditionally and ends the stage.
		 */
		public CMonsterCreater NextCreater() {
			Release();
			UserInfo.TrainingStageInfo[4].nState = UserInfo.CStageInfo.StageState_Cleared;
			return null;
		}

		public void CreateMonster(int nNum) {
			if(listTargetSpeedPannel.size()+listTargetStayPannel.size()
					+listTargetMovePannel.size()+listTargetDrum.size() < 3) // 3 미만일때만..
			{
				 if(nCreateCount1 < nMaxCount1) {
					 if((int)(Math.random() * 2) == 1) { // 절반의 확률로..
							CTargetDrum obj = new CTargetDrum(TargetDrumSpriteData, 240.0f + (float) (Math.random() * 320)
									, height - (300 + (float) (Math.random() * 60)), -300);
							obj.nNum = 50101 + nCreateCount1;
							SetTrainingOPVIEW(obj.nNum);
							listTargetDrum.add(obj);
							nCreateCount1++;
					 }
				}
			}

			if(listTargetSpeedPannel.size()+listTargetStayPannel.size()
					+listTargetMovePannel.size()+listTargetDrum.size() < 3) // 3 미만일때만..
			{
				if(nCreateCount2 < nMaxCount2)
				{
					if((int)(Math.random() * 2) == 1) { // 절반의 확률로..
						CTargetStayPannel obj = new CTargetStayPannel(TargetStayPannelData, 240.0f + (float) (Math.random() * 320)
								, (height/2)+40, -400, 10);
						obj.nNum = 50106+nCreateCount2;
						SetTrainingOPVIEW(obj.nNum);
						listTargetStayPannel.add(obj);

						nCreateCount2++;
					}
				}
			}

			if(listTargetSpeedPannel.size()+listTargetStayPannel.size()
					+listTargetMovePannel.size()+listTargetDrum.size() < 3) // 3 미만일때만..
			{
				if(nCreateCount3 < nMaxCount3)
				{
					if((int)(Math.random() * 2) == 1) { // 절반의 확률로..
						CTargetMovePannel obj = new CTargetMovePannel(TargetMovePannelData, 240.0f + (float) (Math.random() * 320)
								, (height/2)+20, -400);
						obj.nNum = 50111+nCreateCount3;
						SetTrainingOPVIEW(obj.nNum);
						listTargetMovePannel.add(obj);

						nCreateCount3++;
					}
				}
			}

			if(listTargetSpeedPannel.size()+listTargetStayPannel.size()
					+listTargetMovePannel.size()+listTargetDrum.size() < 3) // 3 미만일때만..
			{
				if(nCreateCount4 < nMaxCount4)
				{
					if((int)(Math.random() * 2) == 1) { // 절반의 확률로..
						CTargetSpeedPannel obj = new CTargetSpeedPannel(TargetSpeedPannelData, 240.0f + (float) (Math.random() * 320)
								, height - 50, -500);
						obj.nNum = 50116 + nCreateCount4;
						SetTrainingOPVIEW(obj.nNum);
						listTargetSpeedPannel.add(obj);

						nCreateCount4++;
					}
				}
			}
		}

		public void Release()
		{
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			layerThis.unschedule("CreateJombie1");
		}

		/**
		 * Done once all twenty targets have spawned and no target of any kind is alive.
		 */
		public boolean isAllKill()
		{
			if(nCreateCount1 >= nMaxCount1 && nCreateCount2 >= nMaxCount2
				&& nCreateCount3 >= nMaxCount3 && nCreateCount4 >= nMaxCount4)
			{
				if(listTargetSpeedPannel.size() + listTargetDrum.size()
						+ listTargetStayPannel.size() + listTargetMovePannel.size() <= 0)
					return true;
			}

			return false;
		}


		public synchronized void onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1",3.0f);
		}

	}
	
	//산
	class CMountin extends CWall
	{
		/**
		 * Scenery piece whose animation index picks which piece of the map-object sheet it shows.
		 */
		public CMountin(SpriteManager.STSpriteData stSpriteData, float fX, float fY,
				float fZ, int nType) {
			super(stSpriteData, fX, fY, fZ);
			
			nSelectedAni = nType;
		}
	}
	
	
	
	/**
	 * Empty-magazine mark. It loops its animation three times and is drawn 80 units above the aim
	 * in screen space, ignoring zoom.
	 */
	class CReloadMarkEffect extends CJunFontEffect
	{
		int m_nLimitLoop;

		public CReloadMarkEffect(SpriteManager.STSpriteData data,float fX,float fY) {
			super(data, fX, fY);
			m_nLimitLoop = 0;
		}

		public boolean FrameMove(float fElapsedTime) {
			nFrameCount++;

			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
	       		 nFrameCount = 0;
	       		 m_nLimitLoop++;
	       		 if(m_nLimitLoop >= 3) {
	       			m_nLimitLoop = 0;
	       			return false;
	       		 }
	        }
			
			return true;
		}

		void visit(GL10 gl,float fScale) {
			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);

			float fPosX = aimLayer.getPosition().x;
			float fPosY = aimLayer.getPosition().y+80;

			pNode.setPosition(fPosX,fPosY);

	        if(pNode != null)
	        {
	        	pNode.visit(gl);
	        }
  	    
		}

	}

	class COutMarkEffect extends CJunFontEffect{
		public COutMarkEffect(SpriteManager.STSpriteData data,float fX,float fY) {
			super(data, fX, fY);
		}
	}
	
	/**
	 * Fading OP amount shown after a seed: a number label, an OP icon and a small x mark cut from
	 * the same image. Opacity follows the time left out of 1 s, so it fades linearly and ends
	 * after one second.
	 */
	class COPCrashEffect extends CBottleCrashEffect {
		float			m_fOffX;
		int 			m_nCiphers = 0;
		float     		m_fTime = 0;
		
		CCLabelAtlas 	lblaNum;
		CCSprite		sprOPIcon;
		CCSprite		sprOPX;
		
	 	public COPCrashEffect(float fX,float fY)
		{
			super();
			
			lblaNum = CCLabelAtlas.label("0","sorce/menu/Font_OnekillPoint.png",12,15,'0');
			lblaNum.setAnchorPoint(0,0.5f);
			
			sprOPIcon = CCSprite.sprite("sorce/OP_image.png");
			sprOPIcon.setAnchorPoint(1.0f,0.5f);
			sprOPIcon.setTextureRect(0,0,23,29, false);

			
			sprOPX = CCSprite.sprite("sorce/OP_image.png");
			sprOPX.setAnchorPoint(1.0f,0.5f);
			sprOPX.setTextureRect(23,0,9,11, false);
	        
	        m_nCiphers = 0;
			m_PosXY.x = fX;
			m_PosXY.y = fY;			
			m_fTime = 1.0f;
			
		}

		public boolean FrameMove(float fElapsedTime) {
			
			m_fTime -= fElapsedTime; 
			if(m_fTime <= 0) {
				m_fTime = 0;
				return false;
			} else {
				lblaNum.setOpacity((int)(255 * m_fTime));
				sprOPIcon.setOpacity((int)(255 * m_fTime));
				sprOPX.setOpacity((int)(255 * m_fTime));
			}
						
			return true;
		}
		
		 /**
		  * Placed with the zoom mapping. The vertical offsets of 6 and 6.625 and the icon's 1.375
		  * shift are multiplied by the zoom, so the group keeps its shape inside the scope.
		  */
		 void visit(GL10 gl,float fScale) {
				float fOffX = aimLayer.getPosition().x*(fScale-1.0f);
				float fOffY = aimLayer.getPosition().y*(fScale-1.0f);
				float fX = m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale;
				float fY = m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY*fScale;
				
				lblaNum.setPosition(fX,6*fScale+fY);
				lblaNum.visit(gl);
				
				sprOPIcon.setPosition(fX-1.375f*fScale,6.625f*fScale+fY);
				sprOPIcon.visit(gl);

				sprOPX.setPosition(fX,6*fScale+fY);
				sprOPX.visit(gl);

		}
		 
		 void SetNum(int nNum) {
			m_nCiphers = CJunMath.GetCiphers(nNum);
			lblaNum.setString(""+nNum);

			float fHarf = ((m_nCiphers*12.0f) + 149.0f + 0.5f * 1.25f)/2.0f;
			m_fOffX = fHarf - 149.0f;
		}
		 
	};
	
	
	
	/**
	 * Orientation-mode picker. Its animation shows the selected option (0, 1 or 2) and starts from
	 * the stored UserInfo.byOrMode.
	 */
	class COrgSetup extends CJunAniSprite	{
		boolean m_bActive = false;
		
		public COrgSetup(SpriteManager.STSpriteData data,float fX,float fY)
		{
			super(data,fX,fY);
			nSelectedAni = UserInfo.byOrMode;
		}
	
		void visit(GL10 gl,float fScale) {
			if(m_bActive)
				super.visit(gl, fScale);
		}
		
		/**
		 * Touch y is flipped to count from the bottom. In the band 159 to 298 below the top, x
		 * ranges 158 to 330, 346 to 455 and 471 to 581 select options 0, 1 and 2. A touch at x 360
		 * to 445 and 310 to 350 below the top confirms the choice, writes UserInfo.byOrMode and
		 * closes the picker. byOrMode then picks a neutral tilt of 10, 30 or 60.
		 */
		void SetToucheBegin(MotionEvent event)
		{
			if(m_bActive)
			{
				float fX,fY;
				fX = event.getX() * UserInfo.fScreenWidthScale;
				fY = height - (event.getY() * UserInfo.fScreenHeightScale);

				if(fY > height-298 && fY < height-159) {
					if(fX > 158 && fX < 330) {
						nSelectedAni = 0;
					} else if(fX > 346 && fX < 455) {
						nSelectedAni = 1;
					} else if(fX > 471 && fX < 581) {
						nSelectedAni = 2; 
					}
				}
				
				if(fX > 360 && fX < 445) {
					if(fY > height-350 && fY < height-310) {
						
					
					switch(nSelectedAni)
					{
					case 0:	UserInfo.byOrMode = 0;	break;
					case 1:	UserInfo.byOrMode = 1;	break;
					case 2:	UserInfo.byOrMode = 2;	break;											
					}
					
					m_bActive = false;
					}

				}
			}
		}
		
		/**
		 * Toggled by the menu-corner touch in ccTouchesBegan.
		 */
		void SetActive()
		{
			if(m_bActive)
				m_bActive = false;
			else
				m_bActive = true;
		}
		
	}
	/**
	 * Recoil state. vecAimOrg is where the aim was when the shot fired, and vecUp is where the
	 * kick ends. bSpanging is true from SetUp until SpangUp finishes.
	 */
	class CSpang {
		boolean bSpanging = false;
		CGPoint vecUp = new CGPoint();
		CGPoint vecAimOrg = new CGPoint();
		CGPoint vecSceneOrg = new CGPoint();
		CGPoint vecSpang = new CGPoint();
		
		public void SetRandomDirection()
		{
			// 방향 설정
			vecSpang.x = (float) (Math.random()*2.0f-1.0f)*1000.0f;
			vecSpang.y = (float) (Math.random()*2.0f-1.0f)*1000.0f;
			float fLength = CJunMath.getJunVec2Length(vecSpang);
			vecSpang.x = vecSpang.x/fLength;
			vecSpang.y = vecSpang.y/fLength;
		}
		
		public CSpang()
		{
			SetRandomDirection();
		}

		public void SetOrg(float fX, float fY) {
			vecAimOrg.x = fX;
			vecAimOrg.y = fY;
			vecSceneOrg.x = fX;
			vecSceneOrg.y = fY;
		}

		/**
		 * Kick height is rifle recoil * 100 * muzzle percentage / 6. Rifle 1.0 with muzzle 100
		 * lifts the aim about 16.7 units, clamped to 0 to height.
		 */
		public void SetUp(float fX, float fY) {
			UserInfo.CRifleInfo Rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			UserInfo.CMuzzleInfo Muzzle = (UserInfo.CMuzzleInfo) UserInfo.listMuzzle.get(UserInfo.nEquipedMuzzle);
			float fRecoil = Rifle.fRecoil*100*(Muzzle.fRecoil*0.01f)/6.0f;
			
			vecUp.x = fX;
			vecUp.y = fY+fRecoil;
			
			if(vecUp.y >= height)
			{
				vecUp.y = height;
			}
			if(vecUp.y <= 0)
			{
				vecUp.y = 0;
			}

			bSpanging = true;
		}
	};

	/**
	 * Fire-rate indicator. Frames advance at speed * 31 per second, so 31 frames take exactly 1 /
	 * speed seconds. Once frame 31 is passed the speed becomes 1, and when animation 0 runs out
	 * the speed drops to 0, which hides it.
	 */
	class CScopeDelay extends CJunAniSprite {
		float m_fScale = 1.0f;
		float m_fSpeed = 0.0f;
		float m_fFrameCount = 0;
		public CScopeDelay(SpriteManager.STSpriteData data, float fScale, float fPosX,
				float fPosY) {
			super(data, fPosX, fPosY);

			m_fScale = fScale;
		}

		boolean FrameMove(float fElapsedTime) {			
			m_fFrameCount += m_fSpeed * fElapsedTime * 31.0f;
			nFrameCount = (int)m_fFrameCount;
			if(31 <= nFrameCount)
				m_fSpeed = 1.0f;
			
			if (aniSet.get(nSelectedAni).size() <= nFrameCount) {
				if (nSelectedAni == 0) {
					m_fSpeed = 0.0f;
				}
				nFrameCount = 0;
				m_fFrameCount = 0;
			}

			CCNode obj = aniSet.get(nSelectedAni).get(nFrameCount);
			obj.setPosition(m_PosXY.x, m_PosXY.y);
			obj.setAnchorPoint(0, 0);
			obj.setScale(m_fScale);
			return true;
		}
		
		public void SetDelay(float fSpeed)
		{
			m_fSpeed = fSpeed;
			nFrameCount = 0;
			m_fFrameCount = 0;
		}
		
		public void visit(GL10 gl, float fScale)
		{
			if(m_fSpeed > 0.0f)
				super.visit(gl, fScale);
		}
	};

	/**
	 * Spinning digit used while a result value is counting; it loops forever, anchored at its
	 * bottom-right corner.
	 */
	class CResultNumNode extends CJunFontEffect {
		public CResultNumNode(SpriteManager.STSpriteData data, float fX, float fY) {
			super(data, fX, fY);
		}

		void visit(GL10 gl, float fScale) {
			aniSet.get(nSelectedAni).get(nFrameCount).setAnchorPoint(1, 0);
			super.visit(gl, fScale);
		}

		public boolean FrameMove(float fElapsedTime) {
			nFrameCount++;

			if (aniSet.get(nSelectedAni).size() <= nFrameCount)
				nFrameCount = 0;

			return true;
		}
	};

	class CResult extends CJunAniSprite {
		float fTime = 0.0f;
		int nOneKillPoint = 0;
		
		int nStep = 0;
		float fStepCount = 0.0f;
		int m_nOPCount = 0;
		int m_nMedalCount = 0;
		int m_nScore = 0;

		List<CResultNumNode> listResultNum = new LinkedList<TraningLayer.CResultNumNode>();
		List<CCLabelAtlas> listResultNum2 = new LinkedList<CCLabelAtlas>();

		public CResult(SpriteManager.STSpriteData data, float fX, float fY) {
			super(data, fX, fY);
		}

		void visit(GL10 gl, float fScale) {
			if (1 < nSelectedAni) {
				CCNode obj = aniSet.get(1).get(0);
				obj.setPosition(m_PosXY.x, m_PosXY.y);
				obj.visit(gl);
			}
			
			if(nSelectedAni <= 1)
				super.visit(gl, fScale);
			
			if (0 < nStep) {
				int i = 0;
				final int count = listResultNum.size();
				for (i = 0; i < count; i++) {
					listResultNum.get(i).visit(gl, 1.0f);
				}
				int count2 = listResultNum2.size();
				for (i = 0; i < count2; i++) {
					listResultNum2.get(i).visit(gl);
				}
			}

			CCNode obj = aniSet.get(nSelectedAni).get(nFrameCount);
			obj.setPosition(m_PosXY.x, m_PosXY.y);
			if (1 < nSelectedAni) {
				super.visit(gl, fScale);
			}
		}

		void Init() {
			nSelectedAni = 0;
			nFrameCount = 0;
			fTime = 0.0f;
			nOneKillPoint = 0;
			
			nStep = 0;
			fStepCount = 0.0f;
			m_nOPCount = 0;
			m_nMedalCount = 0;
			m_nScore = 0;
			listResultNum.clear();
			listResultNum2.clear();
		}

		boolean FrameMove(float fElapsedTime) {
			nFrameCount++;
			if (aniSet.get(nSelectedAni).size() <= nFrameCount) {
				if(nSelectedAni == 0)
				{
					nSelectedAni = 1;
					nStep = 1;
					
					int i = 0;
					final int count = CJunMath.GetCiphers(layerThis.nOneKillCount);
					for (i = 0; i < count; i++) {

						CResultNumNode Num = new CResultNumNode(ResultNumSpriteData, m_PosXY.x
								+ 163 - i * 12-19, m_PosXY.y+235-97+9);
						listResultNum.add(Num);
					}
				}else if(nSelectedAni == 2)
				{
					nSelectedAni = 3;
				}
			
				nFrameCount = 0;
			}

			CCNode obj = aniSet.get(nSelectedAni).get(nFrameCount);
			obj.setPosition(m_PosXY.x, m_PosXY.y);
			obj.setAnchorPoint(0, 0);
			
			if(nSelectedAni == 3)
			{
				fTime += fElapsedTime;					
				if(1.0f <= fTime)
				{
					UserInfo.FileSave();
					UserInfo.FileSaveBottleState();
					return false;
				}
			}
			if (nSelectedAni == 1) {
				if(nStep == 1)
				{
					fStepCount += fElapsedTime;
					{
						int i = 0;
						final int count = listResultNum.size();
						for (i = 0; i < count; i++) {
							listResultNum.get(i).FrameMove(fElapsedTime);
						}
					}
					if(fStepCount >= 1.0f)
					{
						CCLabelAtlas label = CCLabelAtlas.label(""+layerThis.nOneKillCount, "sorce/result_font.png", 12, 16, '0');
						label.setAnchorPoint(1, 1);
						label.setPosition(m_PosXY.x+163+6-(CJunMath.GetCiphers(layerThis.nOneKillCount)*12-1)-19, m_PosXY.y+235-97+9);
						listResultNum2.add(label);
						listResultNum.clear();
				
						int i = 0;
						final int count = CJunMath.GetCiphers(layerThis.nMaxCombo);
						for (i = 0; i < count; i++) {
							
							CResultNumNode Num = new CResultNumNode(ResultNumSpriteData, m_PosXY.x
									+ 163 - i * 12-43, m_PosXY.y+235-97-27+9);
							listResultNum.add(Num);
						}
						nStep = 2;
						fStepCount = 0;
					}
					return true;
				}else if(nStep == 2)
				{
					fStepCount += fElapsedTime;
					{
						int i = 0;
						final int count = listResultNum.size();
						for (i = 0; i < count; i++) {
							listResultNum.get(i).FrameMove(fElapsedTime);
						}
					}
					if(fStepCount >= 1.0f)
					{
						CCLabelAtlas label = CCLabelAtlas.label(""+layerThis.nMaxCombo, "sorce/result_font.png", 12, 16, '0');
						label.setAnchorPoint(1, 1);
						label.setPosition(m_PosXY.x+163+6-(CJunMath.GetCiphers(layerThis.nMaxCombo)*12-1)-43, m_PosXY.y+235-97-27+9);
						listResultNum2.add(label);
						listResultNum.clear();
						
						if(layerThis.nEasyScore >= 21)
						{
							m_nScore += 5;
						}else if(layerThis.nEasyScore >= 11)
						{
							m_nScore += 4;
						}else if(layerThis.nEasyScore >= 6)
						{
							m_nScore += 3;
						}else if(layerThis.nEasyScore >= 2)
						{
							m_nScore += 2;
						}else if(layerThis.nEasyScore == 1)
						{
							m_nScore += 1;
						}

						if(layerThis.nNormalScore >= 21)
						{
							m_nScore += 6;
						}else if(layerThis.nNormalScore >= 11)
						{
							m_nScore += 5;
						}else if(layerThis.nNormalScore >= 6)
						{
							m_nScore += 4;
						}else if(layerThis.nNormalScore >= 2)
						{
							m_nScore += 3;
						}else if(layerThis.nNormalScore == 1)
						{
							m_nScore += 2;
						}
						
						if(layerThis.nHardScore >= 21)
						{
							m_nScore += 7;
						}else if(layerThis.nHardScore >= 11)
						{
							m_nScore += 6;
						}else if(layerThis.nHardScore >= 6)
						{
							m_nScore += 5;
						}else if(layerThis.nHardScore >= 2)
						{
							m_nScore += 4;
						}else if(layerThis.nHardScore == 1)
						{
							m_nScore += 3;
						}
						
						if(layerThis.nExtremeScore >= 21)
						{
							m_nScore += 8;
						}else if(layerThis.nExtremeScore >= 11)
						{
							m_nScore += 7;
						}else if(layerThis.nExtremeScore >= 6)
						{
							m_nScore += 6;
						}else if(layerThis.nExtremeScore >= 2)
						{
							m_nScore += 5;
						}else if(layerThis.nExtremeScore == 1)
						{
							m_nScore += 4;
						}
						m_nScore += layerThis.nOneKillCount*layerThis.nMaxCombo;
						UserInfo.nScore += m_nScore;
						
						int i = 0;
						final int count = CJunMath.GetCiphers(m_nScore);
						for (i = 0; i < count; i++) {
							
							CResultNumNode Num = new CResultNumNode(ResultNumSpriteData, m_PosXY.x
									+ 163 - i * 12-39, m_PosXY.y+235-97-54+11);
							listResultNum.add(Num);
						}
						nStep = 3;
						fStepCount = 0;
					}
					return true;
				}else if(nStep == 3)
				{
					fStepCount += fElapsedTime;
					{
						int i = 0;
						final int count = listResultNum.size();
						for (i = 0; i < count; i++) {
							listResultNum.get(i).FrameMove(fElapsedTime);
						}
					}
					if(fStepCount >= 1.0f)
					{						
						nOneKillPoint=0;
						
						if(layerThis.m_nStage == 4)
						{
							nOneKillPoint += layerThis.nEasyOP*25;
							nOneKillPoint += layerThis.nNormalOP*25;
							nOneKillPoint += layerThis.nHardOP*25;
							nOneKillPoint += layerThis.nExtremeOP*25;
						}
						else
						{
							nOneKillPoint += layerThis.nEasyOP*5;
							nOneKillPoint += layerThis.nNormalOP*10;
							nOneKillPoint += layerThis.nHardOP*15;
							nOneKillPoint += layerThis.nExtremeOP*20;
						}
						
						CCLabelAtlas label = CCLabelAtlas.label(""+m_nScore, "sorce/result_font.png", 12, 16, '0');
						label.setAnchorPoint(1, 0);
						label.setPosition(m_PosXY.x+163+6-(CJunMath.GetCiphers(m_nScore)*12-1)-39, m_PosXY.y+235-97-54+11);
						listResultNum2.add(label);
						listResultNum.clear();

						int i = 0;
						final int count = CJunMath.GetCiphers(nOneKillPoint);
						for (i = 0; i < count; i++) {							
							CResultNumNode Num = new CResultNumNode(ResultNumSpriteData, m_PosXY.x
									+ 163 - i * 12, m_PosXY.y+235-97-81+8);
							listResultNum.add(Num);
						}
						nStep = 4;
						fStepCount = 0;
					}
					return true;
				}else if(nStep == 4)
				{
					fStepCount += fElapsedTime;
					{
						int i = 0;
						final int count = listResultNum.size();
						for (i = 0; i < count; i++) {
							listResultNum.get(i).FrameMove(fElapsedTime);
						}
					}
					if(fStepCount >= 1.0f)
					{
						CCLabelAtlas label = CCLabelAtlas.label(""+nOneKillPoint, "sorce/result_font.png", 12, 16, '0');
						label.setAnchorPoint(1, 0);
						label.setPosition(m_PosXY.x+163+6-(CJunMath.GetCiphers(nOneKillPoint)*12-1), m_PosXY.y+235-97-81+8);
						listResultNum2.add(label);
						listResultNum.clear();

						int i = 0;
						final int count = CJunMath.GetCiphers(1);
						for (i = 0; i < count; i++) {
						
							CResultNumNode Num = new CResultNumNode(ResultNumSpriteData, m_PosXY.x
									+ 163 - i * 12, m_PosXY.y+235-97-108+8);
							listResultNum.add(Num);
						}
						nStep = 5;
						fStepCount = 0;
					}
					return true;
				}else if(nStep == 5)
				{
					fStepCount += fElapsedTime;
					{
						int i = 0;
						final int count = listResultNum.size();
						for (i = 0; i < count; i++) {
							listResultNum.get(i).FrameMove(fElapsedTime);
						}
					}
					if(fStepCount >= 1.0f)
					{
						CCLabelAtlas label = CCLabelAtlas.label("0", "sorce/result_font.png", 12, 16, '0');
						label.setAnchorPoint(1, 0);
						label.setPosition(m_PosXY.x+163+6-(CJunMath.GetCiphers(1)*12-1), m_PosXY.y+235-97-108+8);
						listResultNum2.add(label);
						listResultNum.clear();
						nStep = 6;
						fStepCount = 0;
					}
					return true;
				}else if(nStep == 6)
				{
					fStepCount += fElapsedTime;
					if(3.0f <= fStepCount)
					{
						nSelectedAni = 2;
						float fvolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_resultsuccess, fvolume, fvolume, 0, 0, 1);
						UserInfo.nOneKillPoint += nOneKillPoint;
												
						for(int j = 0; j < 5; ++j)
						{
							for(int i = 0; i < 20; ++i)
							{
								UserInfo.CTrainingOPInfo info = UserInfo.listTrainingOPInfo.get(((layerThis.m_nStage+1)*10000)+((j+1)*100)+i);
								if(info != null)
								{
									if(info.m_byState == UserInfo.CTrainingOPInfo.STATE_RESERV)
									{
										info.m_byState = UserInfo.CTrainingOPInfo.STATE_GET;
									}
								}
							}
						}
					}
				}
			}
			return true;
		}

		void SetTouchEvent(MotionEvent event) {
			if (nSelectedAni == 1 && nStep >= 5 && fStepCount >= 1.0f) {
				nSelectedAni = 2;
				float fvolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_resultsuccess, fvolume, fvolume, 0, 0, 1);
				UserInfo.nOneKillPoint += nOneKillPoint;
				
				for(int j = 0; j < 5; ++j)
				{
					for(int i = 0; i < 20; ++i)
					{
						UserInfo.CTrainingOPInfo info = UserInfo.listTrainingOPInfo.get(((layerThis.m_nStage+1)*10000)+((j+1)*100)+i);
						if(info != null)
						{
							if(info.m_byState == UserInfo.CTrainingOPInfo.STATE_RESERV)
							{
								info.m_byState = UserInfo.CTrainingOPInfo.STATE_GET;
							}
						}
					}
				}
			}

		}
	};
	
	class CStage
	{
		boolean bIsPlay = false;
		
		int m_nStepCount;
		
		CStage()
		{
			m_nStepCount = 0;
		}
		
		public void Create()
		{
		}
		
		public void Release()
		{
		}
		
		public boolean ClearCheck()
		{
			return false;
		}
		
		public void onSaveInstanceState(Bundle outState)
		{
			if(creater != null) creater.onSaveInstanceState(outState);
		}
		
		public void RestoreSavedInstanceState(Bundle inState)
		{
			if(creater != null) creater.RestoreSavedInstanceState(inState);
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
		
		public boolean StepedPreLoad()
		{
			return false;
		}
		
		public void SetPlay()
		{
			
		}
		
		public void GoNextStage()
		{
			layerThis.character.nSelectedFrames = 0;
			layerThis.character.fCharacterFrameCount = 0.0f;
			aimLayer.setPosition(layerThis.width / 2.0f, layerThis.height / 2.0f);
			aimLayer.bZoomIn = false;
		}
		
		public void GameOver()
		{
			layerThis.character.nSelectedFrames = 0;
			layerThis.character.fCharacterFrameCount = 0.0f;
			aimLayer.setPosition(layerThis.width / 2.0f, layerThis.height / 2.0f);
			aimLayer.bZoomIn = false;
		}
	}
	
	class CStage1 extends CStage
	{
		CStage1()
		{
			super();
		}
		
		public void PreVisit(GL10 gl)
		{
			super.PreVisit(gl);
			
			layerThis.PreVisit(gl, "sprite/1.png");
			layerThis.PreVisit(gl, "sprite/2.png");
		}
		
		public void Create()
		{
			TraningLayer.this.m_attain.m_nMaxKill = 9;
		}
		
		// 세팅 후 로딩
		public boolean StepedPreLoad()
		{
			switch(m_nStepCount)
			{
			case 0:
				m_BG = new CBackGroundStage1();
				break;
			case 1:
				TargetDrumSpriteData = UserInfo.getCachedSprite("sprite/1001_target_a_exp.bspr");
				return true;
			}
			
			m_nStepCount++;
			return false;
		}
		
		public boolean ClearCheck()
		{
			if(creater != null && layerThis.nSceneMode == 1 && creater.isAllKill())
			{
				creater = creater.NextCreater();
				
				if(creater == null)
				{
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.f);
				}
				return true;
			}
			
			return false;
		}
		
		public void SetPlay()
		{
			listWall.add(new CMountin(MapObject1Data, 0.0f, height, -250.0f, 0));
			listWall.add(new CMountin(MapObject1Data, 101.0f, height - 192.0f, -250.0f, 1));
			listWall.add(new CMountin(MapObject1Data, 512.0f, height - 193.0f, -250.0f, 2));
			
			creater = new CMonsterCreater_Stage1_1();
			bIsPlay = true;
		}
		
		
		public void Release()
		{
			if(listWall != null)
			{
				listWall.clear();
			}
			if(m_BG != null)
			{
				m_BG.Release();
				m_BG = null;
			}
			
			if(creater != null)
			{
				creater.Release();
				creater = null;
			}
			
		}
		
		public void GoNextStage()
		{
			this.Release();
			layerThis.stage = null;
			super.GoNextStage();
		}
		public void GameOver()
		{
			this.Release();
			layerThis.stage = null;
			super.GameOver();
		}
	}
	
	class CStage2 extends CStage
	{
		CStage2()
		{
			super();
		}
		
		public void Create()
		{
			TraningLayer.this.m_attain.m_nMaxKill = 18;
		}
		
		public void PreVisit(GL10 gl)
		{
			
		}
		
		
		// 세팅 후 로딩
		public boolean StepedPreLoad()
		{
			switch(m_nStepCount)
			{
			case 0:
				m_BG = new CBackGroundStage1();
				break;
			case 1:
				TargetStayPannelData = UserInfo.getCachedSprite("sprite/1006_target_b.bspr");
				break;
			case 2:
				TargetBulletMarkData = UserInfo.getCachedSprite("sprite/1007_bullet_mark.bspr");
				break;
			case 3:
				m_TargetFilter = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255), (float) 89, (float) 129);
				return true;
			}
			
			m_nStepCount++;
			return false;
		}
		
		
		public boolean ClearCheck()
		{
			if(creater != null && layerThis.nSceneMode == 1 && creater.isAllKill())
			{
				creater = creater.NextCreater();
				
				if(creater == null)
				{
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.f);
				}
				return true;
			}
			
			return false;
		}
		
		public void SetPlay()
		{
			listWall.add(new CMountin(MapObject1Data, 0.0f, height, -250.0f, 0));
			listWall.add(new CMountin(MapObject1Data, 101.0f, height - 192.0f, -250.0f, 1));
			listWall.add(new CMountin(MapObject1Data, 512.0f, height - 193.0f, -250.0f, 2));
			
			creater = new CMonsterCreater_Stage2_1();
			bIsPlay = true;
		}
		
		
		
		public void Release()
		{
			if(listWall != null)
			{
				listWall.clear();
			}
			if(m_BG != null)
			{
				m_BG.Release();
				m_BG = null;
			}
			
			if(creater != null)
			{
				creater.Release();
				creater = null;
			}
			
		}
		
		public void GoNextStage()
		{
			this.Release();
			layerThis.stage = null;
			super.GoNextStage();
		}
		public void GameOver()
		{
			this.Release();
			layerThis.stage = null;
			super.GameOver();
		}
	}
	
	class CStage3 extends CStage
	{
		CStage3()
		{
			super();
		}
		
		public void Create()
		{
			TraningLayer.this.m_attain.m_nMaxKill = 13;
		}
		
		public void PreVisit(GL10 gl)
		{
			
		}
		
		
		// 세팅 후 로딩
		public boolean StepedPreLoad()
		{
			switch(m_nStepCount)
			{
			case 0:
				m_BG = new CBackGroundStage1();
				break;
			case 1:
				TargetMovePannelData = UserInfo.getCachedSprite("sprite/1008_target_c.bspr");
				break;
			case 2:
				TargetBulletMarkData = UserInfo.getCachedSprite("sprite/1007_bullet_mark.bspr");
				break;
			case 3:
				m_TargetFilter = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255), (float) 89, (float) 129);
				return true;
			}
			
			m_nStepCount++;
			return false;
		}
		
		
		public boolean ClearCheck()
		{
			if(creater != null && layerThis.nSceneMode == 1 && creater.isAllKill())
			{
				creater = creater.NextCreater();
				
				if(creater == null)
				{
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.f);
				}
				return true;
			}
			
			return false;
		}
		
		public void SetPlay()
		{
			listWall.add(new CMountin(MapObject1Data, 0.0f, height, -250.0f, 0));
			listWall.add(new CMountin(MapObject1Data, 101.0f, height - 192.0f, -250.0f, 1));
			listWall.add(new CMountin(MapObject1Data, 512.0f, height - 193.0f, -250.0f, 2));
			
			creater = new CMonsterCreater_Stage3_1();
			bIsPlay = true;
		}
		
		
		
		public void Release()
		{
			if(listWall != null)
			{
				listWall.clear();
			}
			if(m_BG != null)
			{
				m_BG.Release();
				m_BG = null;
			}
			
			if(creater != null)
			{
				creater.Release();
				creater = null;
			}
			
		}
		
		public void GoNextStage()
		{
			this.Release();
			layerThis.stage = null;
			super.GoNextStage();
		}
		public void GameOver()
		{
			this.Release();
			layerThis.stage = null;
			super.GameOver();
		}
	}
	
	class CStage4 extends CStage
	{
		CStage4()
		{
			super();
		}
		
		public void Create()
		{
			TraningLayer.this.m_attain.m_nMaxKill = 12;
		}
		
		public void PreVisit(GL10 gl)
		{
			
		}
		
		
		// 세팅 후 로딩
		public boolean StepedPreLoad()
		{
			switch(m_nStepCount)
			{
			case 0:
				m_BG = new CBackGroundStage1();
				break;
			case 1:
				TargetSpeedPannelData = UserInfo.getCachedSprite("sprite/1009_target_d.bspr");
				break;
			case 2:
				TargetBulletMarkData = UserInfo.getCachedSprite("sprite/1007_bullet_mark.bspr");
				break;
			case 3:
				m_TargetFilter = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255), (float) 89, (float) 129);
				return true;
			}
			
			m_nStepCount++;
			return false;
		}
		
		
		public boolean ClearCheck()
		{
			if(creater != null && layerThis.nSceneMode == 1 && creater.isAllKill())
			{
				creater = creater.NextCreater();
				
				if(creater == null)
				{
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.f);
				}
				return true;
			}
			
			return false;
		}
		
		public void SetPlay()
		{
			listWall.add(new CMountin(MapObject1Data, 0.0f, height, -250.0f, 0));
			listWall.add(new CMountin(MapObject1Data, 101.0f, height - 192.0f, -250.0f, 1));
			listWall.add(new CMountin(MapObject1Data, 512.0f, height - 193.0f, -250.0f, 2));
			
			creater = new CMonsterCreater_Stage4_1();
			bIsPlay = true;
		}
		
		
		
		public void Release()
		{
			if(listWall != null)
			{
				listWall.clear();
			}
			if(m_BG != null)
			{
				m_BG.Release();
				m_BG = null;
			}
			
			if(creater != null)
			{
				creater.Release();
				creater = null;
			}
		}
		
		public void GoNextStage()
		{
			this.Release();
			layerThis.stage = null;
			super.GoNextStage();
		}
		public void GameOver()
		{
			this.Release();
			layerThis.stage = null;
			super.GameOver();
		}
	}
	//타겟
	class CTargetDrum extends CJunAniSprite
	{
		float m_fOrgScale = 0.0625f;
		float m_fDisScale = 0.0f;
		float m_fTargetX = 0.0f;
		float m_fTargetY = 0.0f;
		CTargetMark mark = null;
		
		int nNum = 0;
		
		public CTargetDrum(SpriteManager.STSpriteData data, float fX, float fY, float fZ)
		{
			super(data, fX, 100.0f + fY);
			
			m_fTargetX = fX;
			m_fTargetY = fY;
			
			float fLength = TraningLayer.this.height - fY;
			m_fPosZ = fZ + fLength * 0.01f;
			
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500.0f / fDis;
		}
		
		@Override
		void visit(GL10 gl, float fScale)
		{
			CCNode frame = aniSet.get(nSelectedAni).get(nFrameCount);
			
			CGPoint aimpos = aimLayer.getPosition();
			
			float fVecX = (fScale - 1.0f) * aimpos.x;
			float fVecY = (fScale - 1.0f) * aimpos.y;
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale * fScale * m_fDisScale);
			
			if(frame != null)
			{
				frame.setPosition(m_PosXY.x * fScale - fVecX + layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fVecY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}
			
			super.visit(gl, fScale);
		}
		
		void DelMark()
		{
			listTargetMark.remove(mark);
			mark = null;
		}
		
		boolean isHit(float fX, float fY)
		{
			if((Math.abs(m_PosXY.x - fX) < 44.0f * m_fOrgScale * m_fDisScale) && (Math.abs(m_PosXY.y - fY) < 64.0f * m_fOrgScale * m_fDisScale))
			{
				if(m_PosXY.y <= m_fTargetY)
				{
					return true;
				}
			}
			
			return false;
		}
		
		void Hit(float fDamage)
		{
			nSelectedAni = 1;
			
			//이젓 쐈는지 체크.
			if(SetTrainingOPRESERV(nNum))
			{
				//안쐈다면 이지(eazy) OP를 올려준다.
				layerThis.nEasyOP++;
			}
			
			//일단 이지(eazy) 포인트를 올린다.
			layerThis.nEasyScore++;
			
			float fCurrVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_drumexp, fCurrVolume, fCurrVolume, 0, 0, 1.0f);
			
			CVibratorManager.SetVibe(300L);
			
			DelMark();
		}

		@Override
		boolean FrameMove(float fElapsedTime)
		{
			//위치를 계속 갱신한다
			m_PosXY.y -= fElapsedTime * 300;
			if(m_PosXY.y <= m_fTargetY)
			{
				m_PosXY.y = m_fTargetY;
				if(nSelectedAni == 0)
				{
					if(mark == null)
					{
						mark = new CTargetMark(m_PosXY.x, m_PosXY.y + 30.0f);
						listTargetMark.add(mark);
					}
				}
			}
			
			nFrameCount++;
			
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				//1의 애니메이션 이면 다 찍었음으로 죽는다
				if(nSelectedAni == 1)
				{
					UserInfo.CTrainingOPInfo info = UserInfo.listTrainingOPInfo.get(nNum);
					if(info != null)
					{
						if((info.m_byState == UserInfo.CTrainingOPInfo.STATE_RESERV))
						{
							COPSeedEffect effect = new COPSeedEffect(OPSeedSpriteData, m_PosXY.x, m_PosXY.y);
							
							if(layerThis.m_nStage == 4)
								effect.SetNum(25);
							else
								effect.SetNum(5);
								
							listOPSeed.add(effect);
						}
					}

					m_attain.AddKillCount();
					return false;
				}
				
				nFrameCount = 0;
			}
			
			CCNode frame = aniSet.get(nSelectedAni).get(nFrameCount);
			frame.setPosition(m_PosXY.x, m_PosXY.y);
			frame.setAnchorPoint(0, 0);
			
			return true;
		}
	}
	
	//타겟 위에 붙는 마크.
	class CTargetMark
	{
		CCSprite sprite;
		
		int nTargetMarkFrameCount =  0;
		HashMap<Integer, CCNode> TargetMarkFrames = new HashMap<Integer, CCNode>();
		
		float m_fPosX, m_fPosY;
		
		public CTargetMark(float fPosX, float fPosY)
		{
			for(int i=0;i<TargetMarkSpriteData.pAni[0].frameLinkCount;i++)
			{
				CCNode node = spm.getNewFrame(TargetMarkSpriteData, 0, i);
				TargetMarkFrames.put(i, node);
			}
			
			TargetMarkFrames.get(nTargetMarkFrameCount).setPosition(fPosX, fPosY);
			TargetMarkFrames.get(nTargetMarkFrameCount).setAnchorPoint(0, 0);
			m_fPosX = fPosX;
			m_fPosY = fPosY;
		}
		
		void visit(GL10 gl)
		{
			CCNode frame = TargetMarkFrames.get(nTargetMarkFrameCount);
			if(frame != null)
			{
				frame.setPosition(m_fPosX + layerThis.m_BG.m_fOrgScrollX, m_fPosY + layerThis.m_BG.m_fOrgScrollY);
			}
			if(frame != null) frame.visit(gl);
		}
		
		boolean FrameMove(float fElapsedTime)
		{
			nTargetMarkFrameCount++;
			if(nTargetMarkFrameCount >= TargetMarkFrames.size())
			{
				nTargetMarkFrameCount = 0;
			}
			
			CCNode frame = TargetMarkFrames.get(nTargetMarkFrameCount);
			if(frame != null)
			{
				frame.setPosition(m_fPosX + layerThis.m_BG.m_fOrgScrollX, m_fPosY + layerThis.m_BG.m_fOrgScrollY);
			}
			
			return true;
		}
	}
	
	class CTargetBulletMark extends CJunAniSprite
	{
		float m_fScaleTime = 0.2f;
		float m_fOrgScale = 0.125f;
		float m_fDisScale = 1.0f;

		public CTargetBulletMark(SpriteManager.STSpriteData data, float fX, float fY, float fZ)
		{
			super(data, fX, fY);
			
			m_fPosZ = fZ;
			
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500.0f / fDis;
			
			nSelectedAni = (int)(Math.random() * 3) * 2;
		}
		
		@Override
		boolean FrameMove(float fElapsedTime)
		{
			m_fScaleTime -= fElapsedTime;
			if(m_fScaleTime <= 0.0f)
			{
				nFrameCount++;
				
				if(nFrameCount >= aniSet.get(nSelectedAni).size())
				{
					if(nSelectedAni % 2 == 0)
						nSelectedAni++;
					
					nFrameCount = 0;
				}
				
				CCNode frame = aniSet.get(nSelectedAni).get(nFrameCount);
				frame.setPosition(m_PosXY.x, m_PosXY.y);
				frame.setAnchorPoint(0.0f, 0.0f);
			}
			return true;
		}
		
		public void Scaling()
		{
			if(nSelectedAni % 2 == 0)
				nSelectedAni++;
		}
		
		@Override
		void visit(GL10 gl, float fScale)
		{
			CCNode frame = aniSet.get(nSelectedAni).get(nFrameCount);
			
			CGPoint aimpos = aimLayer.getPosition();
			
			float fVecX = (fScale - 1.0f) * aimpos.x;
			float fVecY = (fScale - 1.0f) * aimpos.y;
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale * fScale * m_fDisScale);
			
			if(frame != null)
			{
				frame.setPosition(m_PosXY.x * fScale - fVecX + layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fVecY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}
			
			super.visit(gl, fScale);
		}
	}
	
	class CStage5 extends CStage
	{
		@Override
		public void Create()
		{
			m_attain.m_nMaxKill = 20;
		}
		
		@Override
		public void PreVisit(GL10 gl)
		{
			
		}
		
		@Override
		public void SetPlay()
		{
			listWall.add(new CMountin(MapObject1Data, 0, TraningLayer.this.height, -250, 0));
			listWall.add(new CMountin(MapObject1Data, 101, TraningLayer.this.height - 192, -250, 1));
			listWall.add(new CMountin(MapObject1Data, 512, TraningLayer.this.height - 193, -250, 2));
			
			creater = new CMonsterCreater_Stage5_1();
			
			bIsPlay = true;
		}
		
		@Override
		public boolean StepedPreLoad()
		{
			switch(m_nStepCount)
			{
			case 0:
				m_BG = new CBackGroundStage1();
				break;
				
			case 1:
				TargetDrumSpriteData = UserInfo.getCachedSprite("sprite/1001_target_a_exp.bspr");
				break;
				
			case 2:
				TargetStayPannelData = UserInfo.getCachedSprite("sprite/1006_target_b.bspr");
				break;
				
			case 3:
				TargetMovePannelData = UserInfo.getCachedSprite("sprite/1008_target_c.bspr");
				break;
				
			case 4:
				TargetSpeedPannelData = UserInfo.getCachedSprite("sprite/1009_target_d.bspr");
				break;
				
			case 5:
				TargetBulletMarkData = UserInfo.getCachedSprite("sprite/1007_bullet_mark.bspr");
				break;
				
			case 6:
				m_TargetFilter = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255), 89, 129);
				return true;
			}
			
			m_nStepCount++;
			return false;
		}
		
		@Override
		public void Release()
		{
			if(listWall != null)
			{
				listWall.clear();
			}
			
			if(m_BG != null)
			{
				m_BG.Release();
				m_BG = null;
			}
			
			if(creater != null)
			{
				creater.Release();
				creater = null;
			}
			
		}
	
		@Override
		public boolean ClearCheck()
		{
			if(creater != null)
			{
				if(layerThis.nSceneMode == 1)
				{
					if(creater.isAllKill())
					{
						CMonsterCreater Ncreater = creater.NextCreater();
						creater = null;
						creater = Ncreater;
					
						if(creater == null)
						{
							layerThis.nSceneMode = 2;
							layerThis.schedule("FrameMoveResult", 0.1f);
							
							//소리 실행
							float fCurrVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool.play(sound_pointup, fCurrVolume, fCurrVolume, 0, 0, 1.0f);
							
						}
						
						return true;
					}
				}	
			}
			
			return false;
		}
		
		@Override
		public void GoNextStage()
		{
			Release();
			layerThis.stage = null;
			super.GoNextStage();
		}
		
		@Override
		public void GameOver()
		{
			Release();
			layerThis.stage = null;
			super.GameOver();
		}
	}
	
	class CTargetPannel 
			extends CJunAniSprite
	{
		int nNum = 0;
		
		float m_fHP = 3;
		float		m_fOrgScale			= 0.125f;		// original panel scale
		float m_fDisScale = 1;
		
		public CTargetPannel(SpriteManager.STSpriteData data, float fX, float fY, float fZ) 
		{
			super(data, fX, fY);
			
			m_fPosZ = (TraningLayer.this.height - fY)*0.01f + fZ;
			
			float fDis = Math.abs(m_fPosZ);
			
			m_fDisScale = ((float)500)/fDis;			
		}
		
		boolean isHit(float fX, float fY)
		{
			return false;
		}
		
		boolean isHeadHit(float fX, float fY)
		{
			return false;
		}
		
		void Hit(float fDamage, float fX, float fY)
		{
			
		}
		
		void HeadHit(float fX, float fY)
		{
			
		}
		
		void DelMark()
		{
			
		}
	}
	
	class CTargetMovePannel extends CTargetPannel
	{
		float m_fSpeed = 5;
		float m_fFrameCount = 0;
		float m_fActiveTime = 0.2f;
		
		float m_fTargetX;
		
		CTargetMark mark = null;
		
		float m_fKillTime = 5;
		
		List<CTargetBulletMark> listBulletMark = new LinkedList<TraningLayer.CTargetBulletMark>();
		
		boolean m_bOneKilled = false;
		
		public CTargetMovePannel(SpriteManager.STSpriteData data, float fX, float fY, float fZ) 
		{
			super(data, fX, fY, fZ);
			
			if(fX > width/2)
			{
				m_fTargetX = 0;
			}
			if(fX <= width/2)
			{
				m_fTargetX = width;
			}
		}
		
		boolean FrameMove(float fElapsedTime)
		{
			if(m_PosXY.x < m_fTargetX)
			{
				m_PosXY.x += m_fSpeed*fElapsedTime;
			}
			else
			{
				m_PosXY.x -= m_fSpeed*fElapsedTime;
			}
			
			if(mark != null)
			{
				mark.m_fPosX = m_PosXY.x;
			}
			
			int n = listBulletMark.size();
			for(int i = 0; i < n; ++i)
			{
				if(m_PosXY.x < m_fTargetX)
				{
					listBulletMark.get(i).m_PosXY.x += m_fSpeed*fElapsedTime;
				}
				else
				{
					listBulletMark.get(i).m_PosXY.x -= m_fSpeed*fElapsedTime;
				}
				listBulletMark.get(i).FrameMove(fElapsedTime);
			}
			
			if((m_PosXY.x > width)||(m_PosXY.x < 0))
			{
				m_fKillTime = 0;
				
				listBulletMark.clear();
				
				DelMark();
				
				m_attain.AddKillCount();
				
				return false;
			}
			
			m_fActiveTime -= fElapsedTime;
			
			if(m_fActiveTime <= 0)
			{
				m_fFrameCount += fElapsedTime*10;
				nFrameCount = (int)m_fFrameCount;
				m_fActiveTime = 0;
				
				if(mark == null)
				{
					if(nSelectedAni == 0)
					{
						mark = new CTargetMark(m_PosXY.x, m_PosXY.y + 30);
						listTargetMark.add(mark);
					}
				}
			}
			
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if(nSelectedAni == 1)
				{
					nSelectedAni = 0;
					
				}
				else if(nSelectedAni == 2)
				{
					nSelectedAni = 3;
				}
				else if(nSelectedAni == 3)
				{
					if(m_bOneKilled)
					{
						UserInfo.CTrainingOPInfo info = UserInfo.listTrainingOPInfo.get(nNum);
						if(info != null)
						{
							if(info.m_byState == UserInfo.CTrainingOPInfo.STATE_RESERV)
							{
								COPSeedEffect effect = new COPSeedEffect(OPSeedSpriteData, m_PosXY.x, m_PosXY.y + 8*m_fDisScale);
								if(layerThis.m_nStage == 4)
								{
									effect.SetNum(25);
								}
								else
								{
									effect.SetNum(15);
								}
								listOPSeed.add(effect);
							}
						}
					}
					m_attain.AddKillCount();
					
					return false;
				}
				
				nFrameCount = 0;
				m_fFrameCount = 0;
			}
			
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			node.setAnchorPoint(0, 0);
			
			return true;
		}
		
		void visit(GL10 gl, float fScale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			float fOffX = aimLayer.getPosition().x*(fScale - 1);
			float fOffY = aimLayer.getPosition().y*(fScale - 1);
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			if(node != null)
			{
				node.setPosition(m_PosXY.x*fScale - fOffX + m_BG.m_fOrgScrollX*fScale, m_PosXY.y*fScale - fOffY + m_BG.m_fOrgScrollY*fScale);
			}
			super.visit(gl, fScale);
			
			if(fScale != 1)
			{
				// while zoomed, clip the bullet marks to the target area using the stencil buffer
				gl.glStencilFunc(GL10.GL_NEVER, 0, 0);
				gl.glStencilOp(GL10.GL_INCR, GL10.GL_INCR, GL10.GL_INCR);
				
				float f = m_PosXY.x - 44.5f;
				
				m_TargetFilter.setScale(m_fOrgScale*fScale*m_fDisScale);
				m_TargetFilter.setAnchorPoint(0.5f, 0);
				m_TargetFilter.setPosition(m_PosXY.x*fScale - fOffX + m_BG.m_fOrgScrollX*fScale - 44.5f, m_PosXY.y*fScale - fOffY + m_BG.m_fOrgScrollY*fScale + 13*m_fOrgScale*fScale*m_fDisScale);
												
				m_TargetFilter.visit(gl);
				
				gl.glStencilFunc(GL10.GL_EQUAL, 2, 2);
				gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);
				
				int n = listBulletMark.size();
				for(int i = 0; i < n; ++i)
				{
					listBulletMark.get(i).visit(gl, fScale);
				}
				
				gl.glStencilFunc(GL10.GL_NEVER, 0, 0);
				gl.glStencilOp(GL10.GL_DECR, GL10.GL_DECR, GL10.GL_DECR);
				
				m_TargetFilter.visit(gl);
				
				gl.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);
				gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);
			}
		}
		
		/**
		 * The body box is 11 by 16 units times m_fDisScale, centred 10 units above the base.
		 * Animations 4, 2 and 3 (appearing, crashing) cannot be hit.
		 */
		boolean isHit(float fX, float fY)
		{
			if(nSelectedAni == 4 || nSelectedAni == 2 || nSelectedAni == 3) return false;
			
			if((Math.abs(m_PosXY.x - fX) < 5.5f*m_fDisScale)
			&&(Math.abs(m_PosXY.y + 10*m_fDisScale - fY) < 8*m_fDisScale))
			{
				return true;
			}
			
			return false;
		}
		
		boolean isHeadHit(float fX, float fY)
		{
			if(nSelectedAni == 4 || nSelectedAni == 2 || nSelectedAni == 3) return false;
			
			if((Math.abs(m_PosXY.x - fX) < 1.5f*m_fDisScale)
			&&(Math.abs(m_PosXY.y + 10*m_fDisScale - fY) < 1.5f*m_fDisScale))
			{
				return true;
			}
			
			return false;
		}
		
		void HeadHit(float fX, float fY)
		{
			m_bOneKilled = true;
			listBulletMark.clear();
			nSelectedAni = 2;
			if(SetTrainingOPRESERV(nNum))
			{
				++nHardOP;
			}
			++nHardScore;
			
			DelMark();
		}
		
		void Hit(float fDamage, float fX, float fY)
		{
			m_fHP -= fDamage;
			if(m_fHP <= 0)
			{
				nSelectedAni = 2;
				listBulletMark.clear();
				if(SetTrainingOPRESERV(nNum))
				{
					++nHardOP;
				}
				++nHardScore;
				
				float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_targetcrash, fVolume, fVolume, 0, 0, 1);
				
				CVibratorManager.SetVibe(150);
				
				DelMark();
			}
			else
			{
				nSelectedAni = 1;
				
				listBulletMark.add(new CTargetBulletMark(TargetBulletMarkData, fX, fY, m_fPosZ));
				
				float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_targethit, fVolume, fVolume, 0, 0, 1);
				
				CVibratorManager.SetVibe(150);
			}
		}
		
		void DelMark()
		{
			listTargetMark.remove(mark);
			mark = null;
		}
	}
	
	class CTargetSpeedPannel extends CTargetPannel
	{
		float m_fSpeed = 15;
		float m_fFrameCount = 0;
		float m_fActiveTime = 0.2f;
		
		float m_fTargetX;
		
		CTargetMark mark = null;
		
		float m_fKillTime = 5;
		
		List<CTargetBulletMark> listBulletMark = new LinkedList<TraningLayer.CTargetBulletMark>();
		
		boolean m_bOneKilled = false;
		
		public CTargetSpeedPannel(SpriteManager.STSpriteData data, float fX, float fY, float fZ) 
		{
			super(data, fX, fY, fZ);
			
			if(fX > width/2)
			{
				m_fTargetX = 0;
			}
			if(fX <= width/2)
			{
				m_fTargetX = width;
			}
		}
		
		boolean FrameMove(float fElapsedTime)
		{
			if(m_PosXY.x < m_fTargetX)
			{
				m_PosXY.x += m_fSpeed*fElapsedTime;
			}
			else
			{
				m_PosXY.x -= m_fSpeed*fElapsedTime;
			}
			
			if(mark != null)
			{
				mark.m_fPosX = m_PosXY.x;
			}
			
			int n = listBulletMark.size();
			for(int i = 0; i < n; ++i)
			{
				if(m_PosXY.x < m_fTargetX)
				{
					listBulletMark.get(i).m_PosXY.x += m_fSpeed*fElapsedTime;
				}
				else
				{
					listBulletMark.get(i).m_PosXY.x -= m_fSpeed*fElapsedTime;
				}
				listBulletMark.get(i).FrameMove(fElapsedTime);
			}
			
			if((m_PosXY.x > width)||(m_PosXY.x < 0))
			{
				m_fKillTime = 0;
				
				listBulletMark.clear();
				
				DelMark();
				
				m_attain.AddKillCount();
				
				return false;
			}
			
			m_fActiveTime -= fElapsedTime;
			
			if(m_fActiveTime <= 0)
			{
				m_fFrameCount += fElapsedTime*10;
				nFrameCount = (int)m_fFrameCount;
				m_fActiveTime = 0;
				
				if(mark == null)
				{
					if(nSelectedAni == 0)
					{
						mark = new CTargetMark(m_PosXY.x, m_PosXY.y + 30);
						listTargetMark.add(mark);
					}
				}
			}
			
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if(nSelectedAni == 1)
				{
					nSelectedAni = 0;
					
				}
				else if(nSelectedAni == 2)
				{
					nSelectedAni = 3;
				}
				else if(nSelectedAni == 3)
				{
					if(m_bOneKilled)
					{
						m_bOneKilled = false;
						
						UserInfo.CTrainingOPInfo info = UserInfo.listTrainingOPInfo.get(nNum);
						if(info != null)
						{
							if(info.m_byState == UserInfo.CTrainingOPInfo.STATE_RESERV)
							{
								COPSeedEffect effect = new COPSeedEffect(OPSeedSpriteData, m_PosXY.x, m_PosXY.y + 8*m_fDisScale);
								if(layerThis.m_nStage == 4)
								{
									effect.SetNum(25);
								}
								else
								{
									effect.SetNum(20);
								}
								listOPSeed.add(effect);
							}
						}
					}
					m_attain.AddKillCount();
					
					return false;
				}
				
				nFrameCount = 0;
				m_fFrameCount = 0;
			}
			
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			node.setAnchorPoint(0, 0);
			
			return true;
		}
		
		void visit(GL10 gl, float fScale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			float fOffX = aimLayer.getPosition().x*(fScale - 1);
			float fOffY = aimLayer.getPosition().y*(fScale - 1);
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			if(node != null)
			{
				node.setPosition(m_PosXY.x*fScale - fOffX + m_BG.m_fOrgScrollX*fScale, m_PosXY.y*fScale - fOffY + m_BG.m_fOrgScrollY*fScale);
			}
			super.visit(gl, fScale);
			
			if(fScale != 1)
			{
				// while zoomed, clip the bullet marks to the target area using the stencil buffer
				gl.glStencilFunc(GL10.GL_NEVER, 0, 0);
				gl.glStencilOp(GL10.GL_INCR, GL10.GL_INCR, GL10.GL_INCR);
				
				float f = m_PosXY.x - 44.5f;
				
				m_TargetFilter.setScale(m_fOrgScale*fScale*m_fDisScale);
				m_TargetFilter.setAnchorPoint(0.5f, 0);
				m_TargetFilter.setPosition(m_PosXY.x*fScale - fOffX + m_BG.m_fOrgScrollX*fScale - 44.5f, m_PosXY.y*fScale - fOffY + m_BG.m_fOrgScrollY*fScale + 13*m_fOrgScale*fScale*m_fDisScale);
												
				m_TargetFilter.visit(gl);
				
				gl.glStencilFunc(GL10.GL_EQUAL, 2, 2);
				gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);
				
				int n = listBulletMark.size();
				for(int i = 0; i < n; ++i)
				{
					listBulletMark.get(i).visit(gl, fScale);
				}
				
				gl.glStencilFunc(GL10.GL_NEVER, 0, 0);
				gl.glStencilOp(GL10.GL_DECR, GL10.GL_DECR, GL10.GL_DECR);
				
				m_TargetFilter.visit(gl);
				
				gl.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);
				gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);
			}
		}
		
		boolean isHit(float fX, float fY)
		{
			if(nSelectedAni == 4 || nSelectedAni == 2 || nSelectedAni == 3) return false;
			
			if((Math.abs(m_PosXY.x - fX) < 5.5f*m_fDisScale)
			&&(Math.abs(m_PosXY.y + 10*m_fDisScale - fY) < 8*m_fDisScale))
			{
				return true;
			}
			
			return false;
		}
		
		boolean isHeadHit(float fX, float fY)
		{
			if(nSelectedAni == 4 || nSelectedAni == 2 || nSelectedAni == 3) return false;
			
			if((Math.abs(m_PosXY.x - fX) < 1.5f*m_fDisScale)
			&&(Math.abs(m_PosXY.y + 10*m_fDisScale - fY) < 1.5f*m_fDisScale))
			{
				return true;
			}
			
			return false;
		}
		
		void HeadHit(float fX, float fY)
		{
			m_bOneKilled = true;
			listBulletMark.clear();
			nSelectedAni = 2;
			if(SetTrainingOPRESERV(nNum))
			{
				++nExtremeOP;
			}
			++nExtremeScore;
			DelMark();
		}
		
		void Hit(float fDamage, float fX, float fY)
		{
			m_fHP -= fDamage;
			if(m_fHP <= 0)
			{
				nSelectedAni = 2;
				listBulletMark.clear();
				if(SetTrainingOPRESERV(nNum))
				{
					++nExtremeOP;
				}
				++nExtremeScore;
				
				float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_targetcrash, fVolume, fVolume, 0, 0, 1);
				CVibratorManager.SetVibe(150);
				
				DelMark();
			}
			else
			{
				nSelectedAni = 1;
				
				listBulletMark.add(new CTargetBulletMark(TargetBulletMarkData, fX, fY, m_fPosZ));
				
				float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_targethit, fVolume, fVolume, 0, 0, 1);
				
				CVibratorManager.SetVibe(150);
			}
		}
		
		void DelMark()
		{
			listTargetMark.remove(mark);
			mark = null;
		}
	}
	 
	 class CWall  extends CJunAniSprite
	 {
		 @Override
		void visit(GL10 gl, float fScale)
		{
					CCNode ani	= aniSet.get(nSelectedAni).get(nFrameCount);


					float fOffX	= aimLayer.getPosition().x * (fScale-1);
					float fOffY	= aimLayer.getPosition().y * (fScale-1);
					aniSet.get(nSelectedAni).get(nFrameCount).setScale(fScale);
					if (ani != null)
					{
						ani.setPosition(m_PosXY.x * fScale - fOffX + m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fOffY + m_BG.m_fOrgScrollY * fScale  );
					}
					super.visit(gl, fScale);
		}

		public CWall(SpriteManager.STSpriteData data, float x, float y, float z)
		{	
			
			super(data, x, y);
			m_fPosZ = z;
		}

		boolean isHit(float fX, float fY)
		{
			boolean bRet = false;
			
			int nCount = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
			for (int i=0; i<nCount; i++)
			{
				SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
				float fL = m_PosXY.x + (float)rect.x;
				float fT = m_PosXY.y - (float)rect.y;
				float fR = fL + (float)rect.dx;
				float fB = fT - (float)rect.dy;
				
				if (fX > fL && fX < fR && fY < fT && fY > fB)
				{
					bRet = true;
					break;
				}
					

			}
			return bRet;
		}
	 }
	
	class CTargetStayPannel extends CTargetPannel
	{
		public CTargetStayPannel(SpriteManager.STSpriteData data, float x, float y, float z, float fKillTime)
		{
			super(data, x, y, z);
			nSelectedAni = 4;
			m_fKillTime	= fKillTime;
		}

		float       m_fActiveTime    = 0.2f;
		CTargetMark mark      		= null;
		float    	m_fKillTime		= 10.0f;
				
		@Override
		boolean FrameMove(float fElapsedTime)
		{
			for (CTargetBulletMark bulletMark:listBulletMark)
			{
				bulletMark.FrameMove(fElapsedTime);
			}
			
			m_fKillTime		-= fElapsedTime;
			
			if(m_fKillTime <= 0.0f)
			{
				m_fKillTime			= 0.0f;
				listBulletMark.clear();
				DelMark();
				TraningLayer.this.m_attain.AddKillCount();
				return false;
			}
			
			m_fActiveTime -= fElapsedTime;
			if (m_fActiveTime <= 0)
			{
				nFrameCount++;
				
				m_fActiveTime = 0;
				if (mark == null)
				{
					if(nSelectedAni == 0)
					{
						mark = new CTargetMark(m_PosXY.x, m_PosXY.y + 30.0f);
						listTargetMark.add(mark);
					}
					
				}
			}
			
			


			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if (nSelectedAni == 1 || nSelectedAni == 4)
					nSelectedAni = 0;
				else if (nSelectedAni == 2)
					nSelectedAni = 3;
				else if (nSelectedAni == 3)
				{
					
					// a one-shot kill drops an OP seed
					if (m_bOneKilled)
					{
						UserInfo.CTrainingOPInfo	cTrainingOPInfo	= UserInfo.listTrainingOPInfo.get(nNum);
						if(cTrainingOPInfo!= null &&
								cTrainingOPInfo.m_byState == UserInfo.CTrainingOPInfo.STATE_RESERV 		)
						{
							COPSeedEffect cEff		= new COPSeedEffect(OPSeedSpriteData, m_PosXY.x, m_PosXY.y + 8* m_fDisScale );
						
							if(layerThis.m_nStage == 4) cEff.SetNum(25);	
							else					cEff.SetNum(10);
						
							listOPSeed.add(cEff);	
						}
					}
					
					TraningLayer.this.m_attain.AddKillCount();
					return false;
				}
				nFrameCount = 0;
			}
			CCNode ani = aniSet.get(nSelectedAni).get(nFrameCount);
			ani.setPosition(m_PosXY.x, m_PosXY.y);
			ani.setAnchorPoint(0, 0);
			
			return true;
		}

		

		@Override
		void visit(GL10 gl, float fScale)
		{
					CCNode ani	= aniSet.get(nSelectedAni).get(nFrameCount);


					float fOffX	= aimLayer.getPosition().x * (fScale-1);
					float fOffY	= aimLayer.getPosition().y * (fScale-1);
					aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale * fScale * m_fDisScale);
					if (ani != null)
					{
						ani.setPosition(m_PosXY.x * fScale - fOffX + m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fOffY + m_BG.m_fOrgScrollY * fScale  );

					}


						super.visit(gl, fScale);

					
					// while zoomed, draw bullet marks clipped to the target by the stencil
					if (fScale != 1)
					{
						gl.glStencilFunc(GL10.GL_NEVER, 0, 0);                
				                gl.glStencilOp(GL10.GL_INCR, GL10.GL_INCR, GL10.GL_INCR);
								
		                
		                float fDrawX = m_PosXY.x;
		                fDrawX	-= 89 * 0.5f;
		                
		                
		                m_TargetFilter.setScale(m_fOrgScale * fScale * m_fDisScale);
						m_TargetFilter.setAnchorPoint(0.5f, 0);
						m_TargetFilter.setPosition(m_PosXY.x * fScale - fOffX + m_BG.m_fOrgScrollX * fScale - ( 89 *0.5f) , m_PosXY.y * fScale - fOffY + m_BG.m_fOrgScrollY * fScale  + ( 13 * m_fOrgScale * fScale * m_fDisScale) );
		                
		                
		    			m_TargetFilter.visit(gl);
		                gl.glStencilFunc(GL10.GL_EQUAL, 2, 2);       
		                gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);   
		                    
		    			
		            	for (CTargetBulletMark listBulletMarks:listBulletMark)
		            	{
		            		listBulletMarks.visit(gl, fScale);
		            	}
		    			
						
	 	    			gl.glStencilFunc(GL10.GL_NEVER, 0, 0);                
			                gl.glStencilOp(GL10.GL_DECR, GL10.GL_DECR, GL10.GL_DECR);
		                
	 	    			m_TargetFilter.visit(gl);
	 	    			
	 	    			
	 	    			gl.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);        
	 	    			
	 	                gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);
					}


		}

		@Override
		boolean isHit(float fX, float fY)
		{
			// No hit while the appear animation 4 or the crash animations 2 and 3 play. The body box
			// is ±5.5 by ±8 around a point 10 above the position, all times m_fDisScale.
			return nSelectedAni != 4 && nSelectedAni != 2 && nSelectedAni != 3 && Math.abs(m_PosXY.x - fX) < 5.5f * m_fDisScale
					&& Math.abs(m_PosXY.y + 10* m_fDisScale - fY) < 8.0f* m_fDisScale;
		}

		@Override
		boolean isHeadHit(float fX, float fY)
		{
			return nSelectedAni != 4 && nSelectedAni != 2 && nSelectedAni != 3 && Math.abs(m_PosXY.x - fX) < 1.5f * m_fDisScale
					&& Math.abs(m_PosXY.y + 10* m_fDisScale - fY) < 1.5f* m_fDisScale;
		}

		@Override
		void HeadHit(float fX, float fY)
		{
			m_bOneKilled = true;
			listBulletMark.clear();
			nSelectedAni = 2;
			
			if(SetTrainingOPRESERV(nNum)) { layerThis.nNormalOP++; }
			
			layerThis.nNormalScore++;
			DelMark();
		}

		@Override
		void Hit(float fDamage, float fX, float fY)
		{
			m_fHP -= fDamage;
			if (m_fHP <= 0)
			{
				nSelectedAni = 2;
				listBulletMark.clear();
				
				if(SetTrainingOPRESERV(nNum)) { layerThis.nNormalOP++; }
				
				layerThis.nNormalScore++;
				

				
				float fDeviceVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_targetcrash, fDeviceVolume, fDeviceVolume, 0, 0,  1);				

					CVibratorManager.SetVibe(150);

				DelMark();
			}
			else
			{
				nSelectedAni = 1;
				
				listBulletMark.add(new CTargetBulletMark(TargetBulletMarkData, fX, fY, m_fPosZ));
				
				float fDeviceVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_targethit, fDeviceVolume, fDeviceVolume, 0, 0,  1);				
				
				CVibratorManager.SetVibe(150);
				
				
			}

		}

		@Override
		void DelMark()
		{
			listTargetMark.remove(mark);
			mark = null;
		}

		boolean			m_bOneKilled		= false;


		List<CTargetBulletMark> listBulletMark = new LinkedList<CTargetBulletMark>();


	}
	

	class CTraningLayerBullet extends CJunAniSprite
	{
		float		m_fDamage			= 0.0f;
		float		m_fScale			= 0.0f;
		float		m_fSpeed			= 0.0f;
		float		m_fLimitDis			= 0.0f;
		CGPoint		vecHead				= new CGPoint();
		float		m_fOrgScale			= 0.125f;
		float		m_fFrameCount		= 0.0f;

		public CTraningLayerBullet(SpriteManager.STSpriteData data, float fPosX, float fPosY)
		{
			super(data, fPosX, fPosY);

			UserInfo.CRifleInfo rifle			= (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			UserInfo.CGunBarrelInfo gunBarrel	= (UserInfo.CGunBarrelInfo) UserInfo.listGunBarrel.get(UserInfo.nEquipedGunBarrel);
			UserInfo.CBulletInfo bullet			= (UserInfo.CBulletInfo) UserInfo.listBullet.get(UserInfo.nEquipedBullet);

			m_fSpeed		= rifle.fBulletSpeed * (gunBarrel.fBulletSpeed * 0.01f);
			m_fLimitDis		= rifle.fRange * (gunBarrel.fRange * 0.01f);
			m_fScale		= aimLayer.fScopeZoomScale;
			m_fDamage		= rifle.fDamage * (bullet.fDamage * 0.01f);

			// store the position relative to the background scroll
			m_PosXY.x		= fPosX - m_BG.m_fOrgScrollX;
			m_PosXY.y		= fPosY - m_BG.m_fOrgScrollY;
			m_fPosZ			= 0.0f;
			m_fFrameCount	= 0.0f;
		}

		@Override
		public void visit(GL10 gl, float fScale)
		{
			// drawn only once the bullet has travelled a short distance
			if (m_fPosZ < -m_fSpeed * 0.4f)
			{
				float fOffX	= aimLayer.getPosition().x * (fScale-1);
				float fOffY	= aimLayer.getPosition().y * (fScale-1);
				CCNode ani	= aniSet.get(nSelectedAni).get(nFrameCount);
				ani.setScale(m_fOrgScale * fScale * m_fScale);
				ani.setPosition(m_PosXY.x * fScale - fOffX + m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fOffY + m_BG.m_fOrgScrollY * fScale  );
				super.visit(gl, fScale);
			}
		}

		@Override
		public boolean FrameMove(float fElapsedTime)
		{
			boolean bOutOfRange = false;

			UserInfo.CRifleInfo rifle			= (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			UserInfo.CGunStockInfo gunStock		= (UserInfo.CGunStockInfo) UserInfo.listGunStock.get(UserInfo.nEquipedGunStock);

			m_fFrameCount	+= 10.0f * fElapsedTime;
			nFrameCount		= (int)m_fFrameCount;
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				nFrameCount		= 0;
				m_fFrameCount	= 0.0f;
			}

			m_fPosZ		-= m_fSpeed * fElapsedTime;

			// wind drift
			m_PosXY.x	+= UserInfo.listStatus.get(UserInfo.nWindLV).fWind * ((float)layerThis.m_nWindDirection * fElapsedTime) * 0.01f;

			for (int i = 0; i < listWall.size(); i++)
			{
				CWall wall = listWall.get(i);
				if (Math.abs(m_fPosZ - wall.m_fPosZ) <= m_fSpeed * fElapsedTime
						&& wall.isHit(m_PosXY.x, m_PosXY.y))
				{
					listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));

					float fDeviceVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_bound, fDeviceVolume * 2.0f, 2.0f * fDeviceVolume, 0, 0,  1);
					return false;
				}
			}

			for (int i = listTargetDrum.size() - 1; i > -1; i--)
			{
				CTargetDrum drum = listTargetDrum.get(i);
				if (drum.isHit(m_PosXY.x, m_PosXY.y))
				{
					if (Math.abs(m_fPosZ - drum.m_fPosZ) <= m_fSpeed * fElapsedTime)
					{
						drum.Hit(1.0f);
						CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					if (drum.m_fPosZ < m_fPosZ)
						bOutOfRange = true;
				}
			}

			// collect all panels
			ArrayList<CJunObject> arraySortedPannels = new ArrayList<CJunObject>();
			for (int i = 0; i < listTargetStayPannel.size(); i++)
			{
				CJunObject obj = listTargetStayPannel.get(i);
				if (obj != null)
					arraySortedPannels.add(obj);
			}
			for (int i = 0; i < listTargetMovePannel.size(); i++)
			{
				CJunObject obj = listTargetMovePannel.get(i);
				if (obj != null)
					arraySortedPannels.add(obj);
			}
			for (int i = 0; i < listTargetSpeedPannel.size(); i++)
			{
				CJunObject obj = listTargetSpeedPannel.get(i);
				if (obj != null)
					arraySortedPannels.add(obj);
			}

			// order the panels by Z
			if (arraySortedPannels.size() > 1)
			{
				int nCount = arraySortedPannels.size();
				for (int j = 1; j < nCount; j++)
				{
					for (int i = 0; i < arraySortedPannels.size() - 1; i++)
					{
						CJunObject obj1 = arraySortedPannels.get(i);
						CJunObject obj2 = arraySortedPannels.get(j);
						if (obj1.m_fPosZ > obj2.m_fPosZ)
						{
							arraySortedPannels.set(i, obj2);
							arraySortedPannels.set(j, obj1);
						}
					}
				}
			}

			for (int i = arraySortedPannels.size() - 1; i > -1; i--)
			{
				CTargetPannel pannel = (CTargetPannel)arraySortedPannels.get(i);
				if (pannel.isHeadHit(m_PosXY.x, m_PosXY.y))
				{
					if (Math.abs(m_fPosZ - pannel.m_fPosZ) <= m_fSpeed * fElapsedTime)
					{
						// a head shot on an undamaged panel is a one-shot kill
						if (pannel.m_fHP >= 3.0f)
						{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
							pannel.HeadHit(m_PosXY.x, m_PosXY.y);
						}
						else
						{
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
							pannel.Hit(3.0f, m_PosXY.x, m_PosXY.y);
						}

						float fDeviceVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_targetcrash, fDeviceVolume, fDeviceVolume, 0, 0,  1);

						CVibratorManager.SetVibe(300);
						return false;
					}
					if (pannel.m_fPosZ < m_fPosZ)
						bOutOfRange = true;
				}
				else if (pannel.isHit(m_PosXY.x, m_PosXY.y))
				{
					if (Math.abs(m_fPosZ - pannel.m_fPosZ) <= m_fSpeed * fElapsedTime)
					{
						pannel.Hit(1.0f, m_PosXY.x, m_PosXY.y);
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					if (pannel.m_fPosZ < m_fPosZ)
						bOutOfRange = true;
				}
			}

			float fDis	= (Math.abs(m_fPosZ) - m_fSpeed * 0.4f) * 2.0f;
			m_fScale	= aimLayer.fScopeZoomScale / fDis * 8.0f;

			if (m_fPosZ < -m_fLimitDis)
			{
				if (bOutOfRange)
					CreateOutMark(m_PosXY.x, m_PosXY.y);
				else
					CreateMissMark(m_PosXY.x, m_PosXY.y);
				return false;
			}
			return true;
		}
	}


}
