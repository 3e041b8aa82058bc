/*
 * Holds the state of one game layer: the player character, an empty linked list for each kind of
 * live object (hits, target marks, bullets, every zombie and boss kind, traps, clock bombs,
 * bottle-crash effects, failed traps), breath-hold and aim state, a scene mode and the current
 * stage. Most zombie and boss lists sit beside a CJunMemoryManager named to match. All fields are
 * package-private, so other classes in this package can read and change them directly.
 */
package qualeren.jun.sniper;
import java.util.LinkedList;
import java.util.List;
import org.cocos2d.types.CGPoint;

/**
 * Extends CJunLayer, so it inherits that class's members and can be used wherever a CJunLayer is
 * expected.
 */
public class GameLayer extends CJunLayer
{

	CCharacter character;
    List<CJombieHit>	listJombieHit=new LinkedList<CJombieHit>();
    List<CTargetMark>	listTargetMark=new LinkedList<CTargetMark>();
    List<CGameLayerBullet> listBullet=new LinkedList<CGameLayerBullet>();
    /**
     * Unlike the zombie and boss kinds declared after it, type A has no matching memory manager
     * field.
     */
    List<CJombieA>		listJombieA=new LinkedList<CJombieA>();

    /**
     * Each dm field is named after the list declared just below it, from type B through
     * BossB_Boss25.
     */
    CJunMemoryManager dmJombieB = new CJunMemoryManager();
    List<CJombieB>		listJombieB=new LinkedList<CJombieB>();

    CJunMemoryManager dmJombieC = new CJunMemoryManager();
    List<CJombieC>		listJombieC=new LinkedList<CJombieC>();

    CJunMemoryManager dmJombieD = new CJunMemoryManager();
    List<CJombieD>		listJombieD=new LinkedList<CJombieD>();

    CJunMemoryManager dmJombieD_Boss20 = new CJunMemoryManager();
    List<CJombieD_Boss20>		listJombieD_Boss20=new LinkedList<CJombieD_Boss20>();

    CJunMemoryManager dmJombieE = new CJunMemoryManager();
    List<CJombieE>		listJombieE=new LinkedList<CJombieE>();

    CJunMemoryManager dmJombieF = new CJunMemoryManager();
    List<CJombieF>		listJombieF=new LinkedList<CJombieF>();

    CJunMemoryManager dmJombieG = new CJunMemoryManager();
    List<CJombieG>		listJombieG=new LinkedList<CJombieG>();

    CJunMemoryManager dmJombieH = new CJunMemoryManager();
    List<CJombieH>		listJombieH=new LinkedList<CJombieH>();

    CJunMemoryManager dmJombieI = new CJunMemoryManager();
    List<CJombieI>		listJombieI=new LinkedList<CJombieI>();

    CJunMemoryManager dmJombieJ = new CJunMemoryManager();
    List<CJombieJ>		listJombieJ=new LinkedList<CJombieJ>();

    CJunMemoryManager dmJombieK = new CJunMemoryManager();
    List<CJombieK>		listJombieK=new LinkedList<CJombieK>();

	CJunMemoryManager dmJombieL = new CJunMemoryManager();
    List<CJombieL>		listJombieL=new LinkedList<CJombieL>();

    CJunMemoryManager dmJombieM = new CJunMemoryManager();
    List<CJombieM>		listJombieM=new LinkedList<CJombieM>();

    CJunMemoryManager dmJombieN = new CJunMemoryManager();
    List<CJombieN>		listJombieN=new LinkedList<CJombieN>();

    CJunMemoryManager dmJombieO = new CJunMemoryManager();
    List<CJombieO>		listJombieO=new LinkedList<CJombieO>();

    CJunMemoryManager dmJombieE_Boss = new CJunMemoryManager();
    List<CJombieE_Boss>		listJombieE_Boss=new LinkedList<CJombieE_Boss>();

    CJunMemoryManager dmJombieE_Boss22 = new CJunMemoryManager();
    List<CJombieE_Boss22>		listJombieE_Boss22=new LinkedList<CJombieE_Boss22>();

    CJunMemoryManager dmBossA_Boss24 = new CJunMemoryManager();
    List<CBossA_Boss24>		listBossA_Boss24=new LinkedList<CBossA_Boss24>();

    CJunMemoryManager dmBossB_Boss25 = new CJunMemoryManager();
    List<CBossB_Boss25>		listBossB_Boss25=new LinkedList<CBossB_Boss25>();

    /**
     * These four lists are declared as LinkedList rather than List, so LinkedList-only methods
     * such as removeFirst are available on them without a cast.
     */
    LinkedList<CTrap>  		listTrap=new LinkedList<CTrap>();

    LinkedList<CClockBomb>  		listClockBomb=new LinkedList<CClockBomb>();

    LinkedList<CBottleCrashEffect>	listBottleCrash=new LinkedList<CBottleCrashEffect>();

    LinkedList<CFailedTrap> listFailedTrap=new LinkedList<CFailedTrap>();


    /**
     * breathhold and aimLayer have no initializer, so they are null until assigned.
     */
    CBreathHold breathhold;

    AimLayer	aimLayer;

	/**
	 * nSceneMode starts at 0 and stage starts as null, so reading stage before it is set yields
	 * null.
	 */
	int 		nSceneMode=0;
	CStage		stage=null;

}
