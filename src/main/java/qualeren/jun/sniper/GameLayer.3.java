/*
 * Holds the state of one game screen as fields only, with no methods: the player character, the
 * monster creator, the background, wind sprites, separate lists for each zombie and boss kind,
 * on-screen text and mark effects, items, lights, traps, night-mode values and overlay color
 * layers. A static field exposes one GameLayer without needing an instance. Every list starts
 * empty and every object reference without an initializer starts null.
 */
package qualeren.jun.sniper;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;

public class GameLayer extends CJunLayer {
	
    /**
     * Being static, this single slot is shared by all GameLayer instances; it is null until some
     * code assigns it.
     */
    public static GameLayer m_gamelayer = null;
    SpriteManager.STSpriteData CharSpriteData;
    CCharacter character;
    CMonsterCreater creater;
    CJunImage_2Pieces m_BG;
    /**
     * Fixed at eleven slots, each null until a sprite is stored; indexes 0 to 10 are the only
     * valid ones.
     */
    CCSprite[] windSprite = new CCSprite[11];
    int m_nWindDirection = 0;
    COrgSetup setupOrg = null;

    /**
     * Each enemy kind gets its own typed list, so code walking one kind never has to check or cast
     * element types.
     */
    List<CJombieMiss> listJombieMiss = new LinkedList<CJombieMiss>();
    List<CTargetMark> listTargetMark = new LinkedList<CTargetMark>();
    List<CJombieA> listJombieA = new LinkedList<CJombieA>();
    List<CJombieB> listJombieB = new LinkedList<CJombieB>();
    List<CJombieC> listJombieC = new LinkedList<CJombieC>();
    List<CJombieD> listJombieD = new LinkedList<CJombieD>();
    List<CJombieD_Boss20> listJombieD_Boss20 = new LinkedList<CJombieD_Boss20>();
    List<CJombieE> listJombieE = new LinkedList<CJombieE>();
    List<CJombieF> listJombieF = new LinkedList<CJombieF>();
    List<CJombieG> listJombieG = new LinkedList<CJombieG>();
    List<CJombieH> listJombieH = new LinkedList<CJombieH>();
    List<CJombieI> listJombieI = new LinkedList<CJombieI>();
    List<CJombieJ> listJombieJ = new LinkedList<CJombieJ>();
    List<CJombieK> listJombieK = new LinkedList<CJombieK>();
    List<CJombieL> listJombieL = new LinkedList<CJombieL>();
    List<CJombieM> listJombieM = new LinkedList<CJombieM>();
    List<CJombieN> listJombieN = new LinkedList<CJombieN>();
    List<CJombieO> listJombieO = new LinkedList<CJombieO>();
    List<CJombieE_Boss> listJombieE_Boss = new LinkedList<CJombieE_Boss>();
    List<CJombieE_Boss22> listJombieE_Boss22 = new LinkedList<CJombieE_Boss22>();
    List<CBossA_Boss24> listBossA_Boss24 = new LinkedList<CBossA_Boss24>();
    List<CBossB_Boss25> listBossB_Boss25 = new LinkedList<CBossB_Boss25>();
    /**
     * Unlike the effect lists below, this list has no CJunMemoryManager declared beside it.
     */
    List<CJunFontEffect> listOneKill = new LinkedList<CJunFontEffect>();
    /**
     * Each such manager is declared directly before a list of the same name suffix, as with Out,
     * Miss, Combo, ComboB, Reload and Help.
     */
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


    CMissionTitleEffect m_missionTitle;

    List<CPerson> listPerson = new LinkedList<CPerson>();
    CJunMemoryManager dmHelp = new CJunMemoryManager();
    List<CHelpEffect> listHelp = new LinkedList<CHelpEffect>();
    /**
     * These fields are typed as LinkedList rather than List, so LinkedList-only methods such as
     * addFirst or removeLast can be called on them.
     */
    LinkedList<CBottleItem> listItem = new LinkedList<CBottleItem>();
    LinkedList<CLight> listLight = new LinkedList<CLight>();
    LinkedList<CTrap> listTrap = new LinkedList<CTrap>();
    LinkedList<CClockBomb> listClockBomb = new LinkedList<CClockBomb>();
    LinkedList<CFailedTrap> listFailedTrap = new LinkedList<CFailedTrap>();
    CCrashedLight crashedLight = null;
    float m_fWhiteOutAlpha = 0.0f;
    boolean bNightMode = false;
    /**
     * Starts at zero alongside the disabled night mode flag above.
     */
    float fNightOpacity = 0.0f;
    CStage stage = null;
    boolean bVisited = false;
    CCLabelAtlas lblaReloadCount;
    /**
     * Three separate color layers, one each for game over, a general filter and night, all
     * unassigned here.
     */
    CCColorLayer m_GameOverFillter;
    CCColorLayer m_Fillter;
    CCColorLayer m_NightFillter;
    AimLayer aimLayer;
    CJunLayer.CMagazine magazine;
 
    CFailedEffect m_failed;
    CResult m_result;
    
    
}
