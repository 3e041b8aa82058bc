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

/**
 * Training-mode battle layer. It is kept as one shared instance in m_traninglayer, built on first
 * use by Create, and reset for each run by SetStage and Init.
 */
public class TraningLayer extends CJunLayer {
    static public TraningLayer m_traninglayer = null;

    SpriteManager.STSpriteData CharSpriteData;
    SpriteManager.STSpriteData ExpSpriteData;
    SpriteManager.STSpriteData HelpSpriteData;
    SpriteManager.STSpriteData MissionTitleData;
    SpriteManager.STSpriteData PersonSpriteData;
    SpriteManager.STSpriteData SetupOrgData;
    SpriteManager.STSpriteData TargetBulletMarkData;
    SpriteManager.STSpriteData TargetDrumSpriteData;
    SpriteManager.STSpriteData TargetMovePannelData;
    SpriteManager.STSpriteData TargetSpeedPannelData;
    SpriteManager.STSpriteData TargetStayPannelData;
    CCharacter character;
    CMonsterCreater creater;
    CJunImage_2Pieces m_BG;
    CWall m_MapObject1;
    CMissionTitleEffect m_missionTitle;
    boolean bShootDelay = false;
    int nOneKillCount = 0;
    int nMaxCombo = 0;
    int nEasyOP = 0;
    int nNormalOP = 0;
    int nHardOP = 0;
    int nExtremeOP = 0;
    int nEasyScore = 0;
    int nNormalScore = 0;
    int nHardScore = 0;
    int nExtremeScore = 0;
    COrgSetup setupOrg = null;
    List<CExplosion> listExplosion = new LinkedList<CExplosion>();
    int nExpDelay = 5;
    List<CTargetMark> listTargetMark = new LinkedList<CTargetMark>();
    List<CTargetDrum> listTargetDrum = new LinkedList<CTargetDrum>();
    List<CTargetStayPannel> listTargetStayPannel = new LinkedList<CTargetStayPannel>();
    List<CTargetMovePannel> listTargetMovePannel = new LinkedList<CTargetMovePannel>();
    List<CTargetSpeedPannel> listTargetSpeedPannel = new LinkedList<CTargetSpeedPannel>();
    List<CTraningLayerBullet> listBullet = new LinkedList<CTraningLayerBullet>();
    List<CJombieMiss> listJombieMiss = new LinkedList<CJombieMiss>();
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
    LinkedList<COPCrashEffect> listOPEffect = new LinkedList<COPCrashEffect>();
    LinkedList<CTouchMarkEffect> listTouchMark = new LinkedList<CTouchMarkEffect>();
    int nSceneMode = 0;
    CGPoint vecMove = new CGPoint();
    float m_fOrgWhiteOutAlpha = 0.0f;
    float m_fWhiteOutAlpha = 0.0f;
    boolean bNightMode = false;
    float fNightOpacity = 0.0f;
    CCLabelAtlas lblaReloadCount = null;
    boolean bVisited = false;
    AudioManager m_audioManager;
    MediaPlayer m_mp;
    TraningLayer layerThis;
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
    SpriteManager.STSpriteData MapObject1Data;
    SpriteManager.STSpriteData TargetMarkSpriteData;
    SpriteManager.STSpriteData JombieMissSpriteData;
    SpriteManager.STSpriteData BulletSpriteData;
    SpriteManager.STSpriteData OPSeedSpriteData;
    CCColorLayer m_GameOverFillter;
    CCColorLayer m_Fillter;
    CCColorLayer m_NightFillter;
    CBreathHold breathhold;
    AimLayer aimLayer;
    CCSprite shootbutton;
    CCSprite scopebutton;
    CCSprite cashbutton;
    CCSprite setupbutton;
    CSpang spang;
    CJunLayer.CMagazine magazine;
    CFailedEffect m_failed;
    CResult m_result;

    /**
     * Runs once per process through Create. Field initializers such as sound_shoot and windSprite
     * run before this body even though they are declared further down, so the arrays already exist
     * here.
     */
    private TraningLayer() {
        synchronized (this) {
            bInited = false;

            Activity activity = CCDirector.sharedDirector().getActivity();

            m_audioManager = (AudioManager) activity
                    .getSystemService(Context.AUDIO_SERVICE);
            m_mp = MediaPlayer.create(activity,
                    R.raw.bgm_traning);

            layerThis = this;
            setIsTouchEnabled(true);
            setIsAccelerometerEnabled(true);
            setIsLighterEnabled(true);
            setIsMagnetic_fielderEnabled(true);
            setIsOrientationerEnabled(true);

            // At most 5 sounds play at once on the music stream. Init rebuilds the pool with the
            // same settings only if it has been set to null.
            sound_pool = new SoundPool(5,
                    AudioManager.STREAM_MUSIC, 1);
            {
                // The shot sound goes in slot 3 to match the default m_nSelectedSound of 3. The
                // other slots of sound_shoot keep the int default of 0.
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

            // The filters are sized to the 800x480 design resolution. The game-over filter is
            // black at alpha 127 of 255, which is about half opacity.
            m_GameOverFillter = CCColorLayer
                    .node(ccColor4B.ccc4(0, 0, 0, 127), 800.0f,
                            480.0f);
            m_Fillter = CCColorLayer.node(
                    ccColor4B.ccc4(255, 255, 255, 255), 800.0f,
                    480.0f);

            // Starts fully transparent, and Init sets fNightOpacity back to 0.
            m_NightFillter = CCColorLayer.node(
                    ccColor4B.ccc4(0, 0, 0, 0), 800.0f,
                    480.0f);

            // Shows the remaining quantity of the equipped bullet. listHaveBullets must contain
            // index nEquipedBullet, or this throws. The atlas holds 12x16 glyphs starting at '0',
            // so only digit text renders.
            lblaReloadCount = CCLabelAtlas.label(""
                    + UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity,
                    "sorce/result_font.png", 12, 16, '0');
            // A right anchor makes the count grow leftward from x = 220, so its right edge stays
            // fixed as digits are added.
            lblaReloadCount.setAnchorPoint(1, 0.5f);
            lblaReloadCount.setPosition(220, 16);

            breathhold = new CBreathHold();
            aimLayer = new AimLayer();
            // Centred on the screen; for example, (400, 240) on an 800x480 screen.
            aimLayer.setPosition(width / 2.0f, height / 2.0f);

            CCSprite spriteUI = CCSprite.sprite("sorce/BattleUI_UI.png");
            addChild(spriteUI, 2, 3);
            spriteUI.setAnchorPoint(0.5f, 0.f);
            spriteUI.setPosition(width / 2.0f, 0);
            // UI art is drawn for 800x480 and stretched per axis. For example, a 1280x720 screen
            // gives scale 1.6 horizontally and 1.5 vertically.
            spriteUI.setScaleX(width / 800.0f);
            spriteUI.setScaleY(height / 480.0f);

            shootbutton = CCSprite
                    .sprite("sorce/Keypad_shoot.png");
            addChild(shootbutton, 2, 4);
            shootbutton.setAnchorPoint(0.5f, 0.5f);
            // Placed by screen fraction so it lands in the same spot at any resolution. On 800x480
            // this is (730, 96).
            shootbutton.setPosition(
                    width - 0.0875f * width, 0.2f * height);
            shootbutton.setScaleX(width / 800.0f);
            shootbutton.setScaleY(height / 480.0f);

            scopebutton = CCSprite
                    .sprite("sorce/Keypad_zoomin.png");
            addChild(scopebutton, 2, 5);
            scopebutton.setAnchorPoint(0.5f, 0.5f);
            // On 800x480 this is (650, 75), to the left of and slightly below the shoot button.
            scopebutton.setPosition(width
                    - 0.1875f * width, 0.15625f * height);
            scopebutton.setScaleX(width / 800.0f);
            scopebutton.setScaleY(height / 480.0f);

            cashbutton = null;
            setupbutton = null;
            spang = new CSpang();
            magazine = new CJunLayer.CMagazine();
            m_failed = new CFailedEffect(
                    FailedSpriteData, width / 2.0f,
                    height / 4.0f);
            m_result = new CResult(
                    ResultSpriteData, width / 2.0f,
                    height / 4.0f);

            // Layout of windSprite: slots 0-4 hold the left-wind images 1-5, slot 5 holds the zero
            // image, and slots 6-10 hold the right-wind images 1-5. That is why the array has 11
            // entries and the right set uses i + 6.
            for (int i = 0; i < 5; i++) {
                windSprite[i] = CCSprite
                        .sprite("sorce/BattleUI_Wind_Left" + (i + 1) + ".png");
                // Every wind sprite shares this point. On 800x480 it is (646, 25).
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
     * Every method here has an empty body or returns a fixed value. isAllKill always returns false
     * and NextCreater always returns null, so callers must handle that.
     */
    class CMonsterCreater {
        int nCreateTimeCount;
        float[] fCreateTimes = new float[6];

        public CMonsterCreater() {

        }

        public boolean isAllKill() {
            return false;
        }

        public CMonsterCreater NextCreater() {
            return null;
        }

        public void CreateMonster(int nNum) {

        }

        public void Release() {

        }

        public synchronized void onSaveInstanceState(Bundle savedInstanceState) {

        }

        public synchronized void RestoreSavedInstanceState(
                Bundle savedInstanceState) {

        }

    };

    float m_fReloadTime = 0.f;
    CCColorLayer m_TargetFilter;

    /**
     * Tracks the current kill streak.
     */
    class ComboCounter {
        int nCombo;

        public ComboCounter() {
            nCombo = 0;
        }

        /**
         * Each hit also raises the layer's one-kill count, and nMaxCombo keeps the best streak
         * reached.
         */
        public void Add() {
            nCombo++;
            TraningLayer.this.layerThis.nOneKillCount++;
            if (nCombo > TraningLayer.this.layerThis.nMaxCombo)
                TraningLayer.this.layerThis.nMaxCombo = nCombo;
        }

        /**
         * Clears only the streak. nMaxCombo and nOneKillCount keep their values.
         */
        public void Reset() {
            nCombo = 0;
        }

        public int Get() {
            return nCombo;
        }

    };

    ComboCounter m_comboCounter = new ComboCounter();

    /**
     * Carries a number across to the crash effect that replaces it. SetNum must be called before
     * the animation finishes, or the crash effect gets 0.
     */
    class COPSeedEffect extends CJunFontEffect {
        int m_nNum;

        public COPSeedEffect(SpriteManager.STSpriteData spsMySprite, float fX, float fY) {
            super(spsMySprite, fX, fY);
            m_nNum = 0;
        }

        // When the seed animation ends, spawn the crash effect in its place
        @Override
        public boolean FrameMove(float fElapsedTime) {
            boolean bEnable = super.FrameMove(fElapsedTime);
            if (!bEnable) {
                COPCrashEffect opCrashEffect = new COPCrashEffect(
                        m_PosXY.x, m_PosXY.y);
                opCrashEffect.SetNum(m_nNum);
                TraningLayer.this.listOPEffect.add(opCrashEffect);
            }
            return bEnable;
        }

        void SetNum(int nNum) {
            m_nNum = nNum;
        }
    }

    class CComboBMarkEffect extends CJunFontEffect {
        public CComboBMarkEffect(SpriteManager.STSpriteData spsMySprite, float fX, float fY) {
            super(spsMySprite, fX, fY);
        }

        /**
         * Scales the mark's position about the aim point, then adds the background scroll offset.
         * For example, with scroll 2, aim x 400, mark x 300 and offset 0, x = 600 - 400 = 200. At
         * scroll 1 the position is unchanged.
         */
        void visit(GL10 gl, float scroll) {
            CCNode curNode = aniSet.get(nSelectedAni).get(nFrameCount);
            float fminusX = TraningLayer.this.aimLayer.getPosition().x
                    * (scroll - 1.0f);
            float fminusY = TraningLayer.this.aimLayer.getPosition().y
                    * (scroll - 1.0f);
            if (curNode != null) {
                // Needs m_BG to be set, because its origin scroll is read every frame.
                curNode.setPosition(
                        m_PosXY.x * scroll - fminusX
                                + TraningLayer.this.layerThis.m_BG.m_fOrgScrollX
                                * scroll,
                        m_PosXY.y * scroll - fminusY
                                + TraningLayer.this.layerThis.m_BG.m_fOrgScrollY
                                * scroll);
                // The mark is drawn at double size whatever the scroll value.
                curNode.setScale(2.0f);
            }
            super.visit(gl, scroll);
        }
    }

    class COneKillMarkEffect extends CJunFontEffect {
        public COneKillMarkEffect(SpriteManager.STSpriteData spsMySprite, float fX, float fY) {
            super(spsMySprite, fX, fY);
        }

        // On the second frame, start the white flash over the screen
        @Override
        public boolean FrameMove(float fElapsedTime) {
            // The flash starts when the animation reaches frame 1. Both the start alpha and the
            // current alpha are set to 0.7 before the two fade selectors are scheduled every 0.05
            // seconds.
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
     * Plays animation 1 three times and then ends.
     */
    class CTouchMarkEffect extends CJunFontEffect {
        int m_nLimitLoop = 0;

        public CTouchMarkEffect(SpriteManager.STSpriteData spsMySprite, float fX, float fY) {
            super(spsMySprite, fX, fY);
            nSelectedAni = 1;
            nFrameCount = 0;
        }

        /**
         * Moves forward one frame per call and ignores fElapsedTime, so its speed follows the call
         * rate.
         */
        public boolean FrameMove(float fElapsedTime) {
            nFrameCount++;
            if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
                nFrameCount = 0;
                m_nLimitLoop++;
                if (m_nLimitLoop >= 3) {
                    // The loop count goes back to 0 on finish, so the same object starts fresh if
                    // it is reused.
                    m_nLimitLoop = 0;
                    return false;
                }
            }
            return true;
        }

        /**
         * Drawn at its raw position without the scroll transform, so it stays fixed on the screen
         * while the view zooms.
         */
        void visit(GL10 gl, float scroll) {
            CCNode curNode = aniSet.get(nSelectedAni).get(nFrameCount);

            if (curNode != null) {
                curNode.setPosition(m_PosXY.x, m_PosXY.y);
                curNode.visit(gl);
            }
        }

    }

    LinkedList<COPSeedEffect> listOPSeed = new LinkedList<COPSeedEffect>();

    int m_nStage = 0;
    CHelp m_help = null;

    boolean m_bShootButtonTouched = false;
    /**
     * Seven shot-sound slots, with slot 3 selected by default.
     */
    int[] sound_shoot = new int[7];
    int m_nSelectedSound = 3;

    CStage stage = null;
    boolean bInited = false;

    int m_nWindDirection = 0;

    /**
     * 5 left images, 1 zero image and 5 right images; see the constructor.
     */
    CCSprite[] windSprite = new CCSprite[11];

    /**
     * The first call builds the instance and loads its sounds and sprites. Later calls return that
     * same instance without reloading.
     */
    static public TraningLayer Create() {
        if (m_traninglayer == null)
            m_traninglayer = new TraningLayer();

        return m_traninglayer;
    }

    /**
     * Stage indices 0-4 map to CStage1 through CStage5. Any other value leaves the previous stage
     * object in place.
     */
    public void SetStage(int nStage) {
        m_nStage = nStage;
        // Init runs first so the shared state is reset before the new stage builds on it.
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
        // Removes sprite/101.png through sprite/200.png.
        for (int i = 0; i < 100; i++) {
            CCTextureCache.sharedTextureCache().removeTexture(
                    "sprite/" + (i + 101) + ".png");
        }
        // Removes sprite/561.png through sprite/575.png.
        for (int i = 0; i < 15; i++) {
            CCTextureCache.sharedTextureCache().removeTexture(
                    "sprite/" + (i + 561) + ".png");
        }

        // The mission title is created after the stage so it can be given the current stage
        // number.
        MissionTitleData = UserInfo
                .getCachedSprite("sprite/1413_Training_title.bspr");
        m_missionTitle = new CMissionTitleEffect(MissionTitleData,
                width / 2.0f, height / 2.0f);
        m_missionTitle.SetStage(m_nStage);
    }

    /**
     * Resets the state of one run. nOneKillCount is not cleared here.
     */
    void Init() {
        bInited = false;
        nSceneMode = 0;
        bNightMode = false;
        fNightOpacity = 0.0f;
        bShootDelay = false;

        nMaxCombo = 0;
        nEasyOP = nNormalOP = nHardOP = nExtremeOP = 0;
        nEasyScore = nNormalScore = nHardScore = nExtremeScore = 0;

        Activity activity = CCDirector.sharedDirector().getActivity();
        // The player and the sound pool are recreated only if they have been set to null, so a
        // repeated Init reuses the existing ones.
        if (m_mp == null) {
            m_mp = MediaPlayer.create(activity, R.raw.bgm_traning);
        }

        // A fresh CAttainMent for each run.
        m_attain = new CAttainMent();
        m_comboCounter.Reset();
        magazine.Init();
        m_result.Init();
        m_failed.Init();
        // Queues three of each font effect and one reload mark.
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
        SetupOrgData = UserInfo.getCachedSprite("sprite/1056_Setting.bspr");
        setupOrg = new COrgSetup(SetupOrgData, width / 2.0f,
                height / 2.0f);
        // The stepped preload runs every 0.1 seconds after this point. bInited is cleared at the
        // top of Init.
        this.schedule("FrameMoveStepedPreLoad", 0.1f);

    }

    /**
     * Has an empty body, so calling it frees nothing.
     */
    void Release() {
    }


}
