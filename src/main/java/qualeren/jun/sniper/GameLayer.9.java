/*
 * Declares the game layer for the sniper game, which holds one list per kind of enemy, boss, text
 * effect and prop, plus the scope sprite data and a night colour layer. It also defines one
 * background class per stage. Each background loads its two image pieces from the shared texture
 * cache when built, and removes the same cache keys when released.
 */
package qualeren.jun.sniper;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.ccColor4B;

public class GameLayer extends CJunLayer 
{
	CCharacter character;
	CJunImage_2Pieces m_BG;
	/**
	 * Each kind of element has its own list, so a kind's elements are kept apart from every other
	 * kind's. Every list starts empty.
	 */
	List<CJombieHit> listJombieHit = new LinkedList<CJombieHit>();
	List<CJombieMiss> listJombieMiss = new LinkedList<CJombieMiss>();	
	List<CGameLayerBullet> listBullet = new LinkedList<CGameLayerBullet>();	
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
	 * These five lists share the CJunFontEffect type, so the only way to tell the text effects
	 * apart is which list holds them.
	 */
	List<CJunFontEffect> listOneKill = new LinkedList<CJunFontEffect>();
	List<CJunFontEffect> listGood = new LinkedList<CJunFontEffect>();
	List<CJunFontEffect> listOut = new LinkedList<CJunFontEffect>();
	List<CJunFontEffect> listMiss = new LinkedList<CJunFontEffect>();
	List<CJunFontEffect> listCombo = new LinkedList<CJunFontEffect>();
	List<CComboBMarkEffect> listComboB = new LinkedList<CComboBMarkEffect>();
	List<CWall> listWall = new LinkedList<CWall>();	
	List<CPerson> listPerson = new LinkedList<CPerson>();
	/**
	 * These fields are declared as LinkedList rather than List, so LinkedList-only methods such as
	 * addFirst or removeLast can be called on them.
	 */
	LinkedList<CBottleItem> listItem = new LinkedList<CBottleItem>();
	LinkedList<CLight> listLight = new LinkedList<CLight>();
	LinkedList<CTrap> listTrap = new LinkedList<CTrap>();
	LinkedList<CClockBomb> listClockBomb = new LinkedList<CClockBomb>();
	LinkedList<CBottleCrashEffect> listBottleCrash = new LinkedList<CBottleCrashEffect>();
	LinkedList<CFailedTrap> listFailedTrap = new LinkedList<CFailedTrap>();
	/**
	 * This is a single field rather than a list, so it holds at most one crashed light at a time.
	 * It is null until one is assigned.
	 */
	CCrashedLight crashedLight = null;
	
	GameLayer layerThis;
    /**
     * The value starts at 0, so any opacity applied from it begins at zero.
     */
    float fNightOpacity = 0;
	SpriteManager.STSpriteData ScopeASpriteData;
	SpriteManager.STSpriteData ScopeBSpriteData;
	SpriteManager.STSpriteData ScopeDelayData;
	CCColorLayer m_NightFillter;	
	

	//-------------------------
	// Stage1 배경
	//-------------------------
	class CBackGroundStage1 extends CJunImage_2Pieces		
	{		
		/**
		 * The constructor fills both texture slots and the size fields before building the mesh.
		 */
		public CBackGroundStage1()
		{
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10004_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10005_b.png");
			// The full image is 800 by 480, cut into two 512 by 512 pieces. Two pieces side by
			// side span 1024, which covers the 800 width, and 480 fits within one piece's height
			// of 512.
			fWidth = 800;
			fHeight = 480;
			fTileX = 512;
			fTileY = 512;
			// This call comes last because it reads the size and tile fields set just above.
			CreateMesh();
		}
		
		@Override
		public void Release()
		{
			// The removal keys must match the paths given to addImage exactly. Since the cache is
			// shared, anything else still using these textures loses them too.
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10004_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10005_b.png");
			textures[0] = null;
			textures[1] =null;
		}		
	}
	
	//-------------------------
	// Stage2 배경
	//-------------------------
	class CBackGroundStage2 extends CJunImage_2Pieces		
	{		
		/**
		 * Same layout as the first stage, with stage 2's own pair of images.
		 */
		public CBackGroundStage2()
		{
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10006_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10007_b.png");
			fWidth = 800;
			fHeight = 480;
			fTileX = 512;
			fTileY = 512;
			CreateMesh();
		}	
		/**
		 * This mirrors the constructor's two paths, so a path changed in one place must also be
		 * changed in the other.
		 */
		@Override
		public void Release()
		{
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10006_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10007_b.png");
			textures[0] = null;
			textures[1] =null;
		}		
	}
}
