/*
 * Declares the fields of a cocos2d layer that extends CJunLayer: a class-wide instance reference,
 * wind and night-mode values, lists of targets, CJombieMiss objects, walls and touch marks, and
 * font or mark effect lists paired with CJunMemoryManager fields. It also holds a MediaPlayer, a
 * SoundPool with sound IDs, and colour-layer filters.
 */
package qualeren.jun.sniper;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;

import com.qualeren.ghostsniper1.R;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class TraningLayer extends CJunLayer{
	CCharacter character;
	CMissionTitleEffect m_missionTitle;
	
	/**
	 * This field is static, so every instance and any caller of the class sees the same reference,
	 * and it stays null until code assigns it.
	 */
	public static TraningLayer m_traninglayer = null;
	
	int m_nWindDirection = 0;
	/**
	 * The array has 11 slots, so indexes 0 to 10 are valid; each slot is null until a sprite is
	 * stored in it.
	 */
	CCSprite windSprite[] = new CCSprite[11];

	COrgSetup setupOrg = null;
	
	/**
	 * Every list field is created empty when the layer is constructed, so code can iterate over it
	 * before anything is added.
	 */
	List<CTargetMark>listTargetMark = new LinkedList<CTargetMark>();
	List<CTargetDrum> listTargetDrum = new LinkedList<CTargetDrum>();
	
	List<CTargetStayPannel> listTargetStayPannel = new LinkedList<CTargetStayPannel>();
	List<CTargetMovePannel> listTargetMovePannel = new LinkedList<CTargetMovePannel>();
	List<CTargetSpeedPannel> listTargetSpeedPannel = new LinkedList<CTargetSpeedPannel>();
	
	List<CJombieMiss>listJombieMiss = new LinkedList<CJombieMiss>();
	
	/**
	 * Each CJunMemoryManager is declared beside the effect list that carries the same suffix, such
	 * as dmGood with listGood.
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

	LinkedList<CTouchMarkEffect>listTouchMark = new LinkedList<CTouchMarkEffect>();
	
	int nSceneMode=0;
	CGPoint vecMove = new CGPoint();

	/**
	 * Both this alpha and fNightOpacity start at 0.0f.
	 */
	float m_fWhiteOutAlpha = 0.0f;
	CJunImage_2Pieces m_BG;
	
	boolean bNightMode = false;
	float fNightOpacity = 0.0f;

	CHelp m_help = null;
	CStage stage = null;
	
	boolean bInited = false;
	int m_nStage = 0;
	CCLabelAtlas lblaReloadCount = null;
	 
	SpriteManager.STSpriteData CharSpriteData;
	 
	boolean bVisited = false;
	 
	MediaPlayer m_mp;
	SoundPool sound_pool; 
	/**
	 * Each sound ID holds the int default 0 until code assigns it.
	 */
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
	 
	/**
	 * These filter layers are null until created, so code must not use them before then.
	 */
	CCColorLayer m_GameOverFillter;
    CCColorLayer m_Fillter;
    CCColorLayer m_NightFillter;
    
    AimLayer aimLayer;
    CMagazine magazine;
    
    CFailedEffect m_failed;
    CResult m_result;
    CMonsterCreater creater;	
}
