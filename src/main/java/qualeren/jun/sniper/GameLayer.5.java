/*
 * Declares the state of a sniper game screen built as a cocos2d layer on Android: button sprites,
 * one list for each kind of on-screen object, audio handles, stage data and effect objects.
 * Several object kinds pair a CJunMemoryManager with a list of the same kind, declared side by
 * side. Hits, misses, target marks, bullets, walls, items, lights, traps and bottle-crash effects
 * have a list alone. Every list starts empty, and the other object references, apart from the
 * managers and vecMove, start as null, so they hold nothing until assigned.
 */
package qualeren.jun.sniper;

import android.hardware.SensorEvent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import java.util.LinkedList;
import java.util.List;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer
{
	CCSprite shootbutton;
	CCSprite scopebutton;
	CCSprite cashbutton;
	CCSprite setupbutton;

	boolean m_bShootButtonTouched = false;
	boolean bShootDelay = false;

	COrgSetup setupOrg = null;

	List<CJombieHit> listJombieHit = new LinkedList<CJombieHit>();
	List<CJombieMiss> listJombieMiss = new LinkedList<CJombieMiss>();
	List<CTargetMark> listTargetMark = new LinkedList<CTargetMark>();
	List<CGameLayerBullet> listBullet = new LinkedList<CGameLayerBullet>();

	/**
	 * Each CJunMemoryManager field is a separate instance, created when the layer is constructed.
	 */
	CJunMemoryManager dmJombieA = new CJunMemoryManager();
	List<CJombieA> listJombieA = new LinkedList<CJombieA>();

	CJunMemoryManager dmJombieD = new CJunMemoryManager();
	List<CJombieD> listJombieD = new LinkedList<CJombieD>();

	CJunMemoryManager dmJombieD_Boss20 = new CJunMemoryManager();
	List<CJombieD_Boss20> listJombieD_Boss20 = new LinkedList<CJombieD_Boss20>();

	CJunMemoryManager dmJombieE = new CJunMemoryManager();
	List<CJombieE> listJombieE = new LinkedList<CJombieE>();

	CJunMemoryManager dmJombieG = new CJunMemoryManager();
	List<CJombieG> listJombieG = new LinkedList<CJombieG>();

	CJunMemoryManager dmJombieE_Boss = new CJunMemoryManager();
	List<CJombieE_Boss> listJombieE_Boss = new LinkedList<CJombieE_Boss>();

	
	CJunMemoryManager dmOneKill = new CJunMemoryManager();
	List<CJunFontEffect> listOneKill = new LinkedList<CJunFontEffect>();
	CJunMemoryManager dmGood = new CJunMemoryManager();
	List<CJunFontEffect> listGood = new LinkedList<CJunFontEffect>();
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
	
	/**
	 * These four are typed as LinkedList rather than List, so code using them can call
	 * LinkedList-only methods such as addFirst or poll directly; the lists above, typed as List,
	 * need a cast for that.
	 */
	LinkedList<CBottleItem> listItem = new LinkedList<CBottleItem>();
	LinkedList<CLight> listLight = new LinkedList<CLight>();
	LinkedList<CTrap> listTrap = new LinkedList<CTrap>();
	LinkedList<CJunLayer.CBottleCrashEffect> listBottleCrash = new LinkedList<CJunLayer.CBottleCrashEffect>();

	CCrashedLight crashedLight = null;
	
	/**
	 * Typed as this same class, and null until assigned.
	 */
	GameLayer layerThis;
	SoundPool sound_pool;
	int sound_missionstart;

	/**
	 * Starts at 0, which is not the move mode noted beside it; vecMove starts as a new CGPoint
	 * rather than null.
	 */
	int nSceneMode = 0; // 1 : Move Mode
	CGPoint vecMove = new CGPoint();
	/**
	 * Starts fully transparent at 0.0f.
	 */
	float m_fWhiteOutAlpha = 0.0f;

	CJunImage_2Pieces m_BG;
	CStage stage = null;
	/**
	 * m_nStage and m_nMaxKillCount start at 0 and bInited at false, while stage above stays null
	 * until set.
	 */
	int m_nStage = 0;
	boolean bInited = false;
	MediaPlayer m_mp;
	int m_nMaxKillCount = 0;

	SpriteManager.STSpriteData MissionTitleData;
	SpriteManager.STSpriteData SetupOrgData;
	CCharacter character;
	CMissionTitleEffect m_missionTitle;
	AudioManager m_audioManager;
	
	CBreathHold breathhold;
	AimLayer aimLayer;
	CSpang spang;
	CJunLayer.CMagazine magazine;
	CFailedEffect m_failed;
	CResult m_result;
}
