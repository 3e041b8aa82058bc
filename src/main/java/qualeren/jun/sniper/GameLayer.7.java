/*
 * Holds a game layer's state: sprite data for the boss and Jombie kinds, and, for each enemy kind,
 * a CJunMemoryManager paired by name with a list of live instances of that kind. Only fields and a
 * nested class are declared, so behaviour comes from CJunLayer and the types these fields refer
 * to.
 */
package qualeren.jun.sniper;
import java.util.LinkedList;
import java.util.List;

/**
 * Subclasses CJunLayer, so any layer behaviour comes from that parent.
 */
public class GameLayer extends CJunLayer{

	/**
	 * As a non-static inner class, every instance is bound to an enclosing GameLayer.
	 */
	class CStageState_SubStageNode{
	}
/**
 * The sprite data fields have no initializer, so each starts as null and must be assigned before
 * it is read.
 */
SpriteManager.STSpriteData BossBSpriteData;
SpriteManager.STSpriteData BossCSpriteData;

SpriteManager.STSpriteData JombieASpriteData;
SpriteManager.STSpriteData JombieBSpriteData;
SpriteManager.STSpriteData JombieCSpriteData;
SpriteManager.STSpriteData JombieDSpriteData;
SpriteManager.STSpriteData JombieD_BossSpriteData;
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

/**
 * Each enemy kind gets its own manager and list, created with the layer, so each list starts empty
 * but never null.
 */
CJunMemoryManager dmJombieA = new CJunMemoryManager();
/**
 * A LinkedList lets entries be removed through an iterator in constant time while walking the
 * list.
 */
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

/**
 * Boss kinds follow the same manager-and-list pairing as the ordinary kinds.
 */
CJunMemoryManager dmJombieE_Boss22 = new CJunMemoryManager();
List<CJombieE_Boss22> listJombieE_Boss22 = new LinkedList<CJombieE_Boss22>();

CJunMemoryManager dmBossA_Boss24 = new CJunMemoryManager();
List<CBossA_Boss24> listBossA_Boss24 = new LinkedList<CBossA_Boss24>();

CJunMemoryManager dmBossB_Boss25 = new CJunMemoryManager();
List<CBossB_Boss25> listBossB_Boss25 = new LinkedList<CBossB_Boss25>();


/**
 * Declared without an initializer, so it stays null until assigned.
 */
GameLayer layerThis;

}
