/*
 * Holds the state of a game-screen layer: one linked list per enemy and boss class, lists for hit
 * and miss effects, walls, bottle items, lights, traps and clock bombs, plus sound handles, a wind
 * direction, an aim layer reference and a nested bullet sprite type.
 */
package qualeren.jun.sniper;

import android.media.AudioManager;
import android.media.SoundPool;
import java.util.LinkedList;
import java.util.List;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer	{

	List<CJombieHit> listJombieHit=new LinkedList<CJombieHit>();
	List<CJombieMiss> listJombieMiss=new LinkedList<CJombieMiss>();
	
	AudioManager m_audioManager;
	SoundPool sound_pool;
	int sound_bound;

	/**
	 * Not assigned here, so it stays null until other code sets it.
	 */
	GameLayer layerThis;
	/**
	 * Starts at 0 for every new layer.
	 */
	int m_nWindDirection=0;
	

	/**
	 * Each enemy class has its own typed list, so its members can be handled without casts.
	 */
	List<CJombieA> listJombieA=new LinkedList<CJombieA>();
	     
	List<CJombieB> listJombieB=new LinkedList<CJombieB>();
	List<CJombieC> listJombieC=new LinkedList<CJombieC>();
	List<CJombieD> listJombieD=new LinkedList<CJombieD>();
	List<CJombieD_Boss20> listJombieD_Boss20=new LinkedList<CJombieD_Boss20>();
	List<CJombieE> listJombieE=new LinkedList<CJombieE>();
	List<CJombieF> listJombieF=new LinkedList<CJombieF>();
	List<CJombieG> listJombieG=new LinkedList<CJombieG>();
	List<CJombieH> listJombieH=new LinkedList<CJombieH>();
	List<CJombieI> listJombieI=new LinkedList<CJombieI>();
	List<CJombieJ> listJombieJ=new LinkedList<CJombieJ>();
	List<CJombieK> listJombieK=new LinkedList<CJombieK>();
	List<CJombieL> listJombieL=new LinkedList<CJombieL>();
	List<CJombieM> listJombieM=new LinkedList<CJombieM>();
	List<CJombieN> listJombieN=new LinkedList<CJombieN>();
	List<CJombieO> listJombieO=new LinkedList<CJombieO>();
	List<CJombieE_Boss> listJombieE_Boss=new LinkedList<CJombieE_Boss>();
	List<CJombieE_Boss22> listJombieE_Boss22=new LinkedList<CJombieE_Boss22>();
	List<CBossA_Boss24> listBossA_Boss24=new LinkedList<CBossA_Boss24>();
	List<CBossB_Boss25> listBossB_Boss25=new LinkedList<CBossB_Boss25>();

	List<CWall> listWall=new LinkedList<CWall>();

	/**
	 * Declared as LinkedList rather than List, so deque methods such as removeFirst can be called
	 * on it.
	 */
	LinkedList<CBottleItem> listItem=new LinkedList<CBottleItem>();
	LinkedList<CLight> listLight=new LinkedList<CLight>();
	LinkedList<CTrap> listTrap=new LinkedList<CTrap>();
	LinkedList<CClockBomb> listClockBomb=new LinkedList<CClockBomb>();

	SpriteManager.STSpriteData JombieMissSpriteData;
	AimLayer aimLayer;

	class CGameLayerBullet extends CJunAniSprite{
		
		/**
		 * All three bullet values start at 0 until the creating code sets them.
		 */
		float m_fDamage=0;
		float m_fScale=0;
		float m_fSpeed=0;
	}
}
