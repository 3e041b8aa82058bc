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

/**
 * Single game-screen layer. Create builds the only instance, and the private constructor loads the
 * sprites and lays out the HUD from an 800x480 design size.
 */
public class GameLayer extends CJunLayer {
	
	////////////////////////////////////// class definition
	class CComboBMarkEffect extends CJunFontEffect {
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
		public void Add() {
			nCombo++;
			layerThis.nOneKillCount++;
			
			// The comparison is strict, so matching the record leaves nMaxCombo unchanged.
			if(nCombo > layerThis.nMaxCombo) {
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
		int nCreateTimeCount;
		public CMonsterCreater() {
			
		}
		public boolean isAllKill() { return false; }
		public void Release() {
			
		}
		public void CreateMonster(int nNum) {
		}
		public CMonsterCreater NextCreater() {
			return null;
		}		
		public void onSaveInstanceState(Bundle outState) {
			
		}
		public void RestoreSavedInstanceState(Bundle savedInstanceState) {
			
		}		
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
	int m_nWindDirection = 0;
	
	SoundPool sound_pool;
	MediaPlayer m_mp;
	AudioManager m_audioManager;
	
	GameLayer layerThis;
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
	SpriteManager.STSpriteData PersonSpriteData;
	SpriteManager.STSpriteData PersonManSpriteData;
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
	SpriteManager.STSpriteData WallSpriteData1;
	SpriteManager.STSpriteData WallSpriteData2;
	SpriteManager.STSpriteData WallSpriteData3;
	SpriteManager.STSpriteData WallSpriteData4;
	SpriteManager.STSpriteData CharSpriteData;
	SpriteManager.STSpriteData SetupOrgData;
	SpriteManager.STSpriteData Trap1SpriteData;
	SpriteManager.STSpriteData ExpSpriteData;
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
	SpriteManager.STSpriteData BossASpriteData;
	SpriteManager.STSpriteData BossBSpriteData;
	SpriteManager.STSpriteData BossCSpriteData;
	
	CCharacter character;
	CMonsterCreater creater;
	CJunImage_2Pieces m_BG;
	CMissionTitleEffect m_missionTitle;
	
	int nExpDelay = 5;
	List<CJombieHit> listJombieHit = new LinkedList<CJombieHit>();
	List<CJombieMiss> listJombieMiss = new LinkedList<CJombieMiss>();
	List<CTargetMark> listTargetMark = new LinkedList<CTargetMark>();
	List<CGameLayerBullet> listBullet = new LinkedList<CGameLayerBullet>();
	CJunMemoryManager dmJombieA = new CJunMemoryManager();
	List<CJombieA> listJombieA = new LinkedList<CJombieA>();
	CJunMemoryManager dmJombieB = new CJunMemoryManager();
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
	List<CPerson> listPerson = new LinkedList<CPerson>();
	CJunMemoryManager dmHelp = new CJunMemoryManager();
	List<CHelpEffect> listHelp = new LinkedList<CHelpEffect>();
	LinkedList<CBottleItem> listItem = new LinkedList<CBottleItem>();
	LinkedList<CLight> listLight = new LinkedList<CLight>();
	LinkedList<CTrap> listTrap = new LinkedList<CTrap>();
	CJunMemoryManager dmClockBomb = new CJunMemoryManager();
	LinkedList<CClockBomb> listClockBomb = new LinkedList<CClockBomb>();
	LinkedList<CJunLayer.CBottleCrashEffect> listBottleCrash = new LinkedList<CJunLayer.CBottleCrashEffect>();
	LinkedList<CFailedTrap> listFailedTrap = new LinkedList<CFailedTrap>();
	CCrashedLight crashedLight = null;
	int nSceneMode = 0;
	CGPoint vecMove = new CGPoint();
	float m_fOrgWhiteOutAlpha = 0.0f;
	float m_fWhiteOutAlpha = 0.0f;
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
}
