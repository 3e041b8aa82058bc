/*
 * Declares a game layer that keeps, for each enemy kind, the sprite data and, for some kinds, a
 * memory manager and list of live objects, along with walls, persons, clock bombs and explosions.
 * It also nests a stage-two background and a monster-creator class whose methods are empty stubs.
 */
package qualeren.jun.sniper;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer
{

	CMonsterCreater creater;
	CJunImage_2Pieces m_BG;
	int sound_pointup;
	SoundPool sound_pool;
	int nSceneMode = 0;
	AudioManager m_audioManager;
	GameLayer layerThis;
	/**
	 * Fills both texture slots from the shared cache and sets the size fields before CreateMesh is
	 * called.
	 */
	class CBackGroundStage2 extends CJunImage_2Pieces{
		public CBackGroundStage2(){
			super();
			textures[0] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10006_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10007_b.png");

			// The drawn size is 800 by 480, while the textures are tiled in 512 by 512 pieces.
			fWidth = 800;
			fHeight = 480;
			fTileX = 512;
			fTileY = 512;
			CreateMesh();
		}


	}
	/**
	 * Kinds A, C, E and G pair a memory manager with a list, but B and D have sprite data only.
	 */
	SpriteManager.STSpriteData JombieASpriteData;
	CJunMemoryManager dmJombieA = new CJunMemoryManager();
	List<CJombieA> listJombieA = new LinkedList<CJombieA>();

	SpriteManager.STSpriteData JombieBSpriteData;

	SpriteManager.STSpriteData JombieCSpriteData;
	CJunMemoryManager dmJombieC = new CJunMemoryManager();
	List<CJombieC> listJombieC = new LinkedList<CJombieC>();

	SpriteManager.STSpriteData JombieDSpriteData;

	SpriteManager.STSpriteData JombieESpriteData;
	CJunMemoryManager dmJombieE = new CJunMemoryManager();
	List<CJombieE> listJombieE = new LinkedList<CJombieE>();

	SpriteManager.STSpriteData JombieGSpriteData;
	CJunMemoryManager dmJombieG = new CJunMemoryManager();
	List<CJombieG> listJombieG = new LinkedList<CJombieG>();

	SpriteManager.STSpriteData BossCSpriteData;

	/**
	 * The Boss22 variant has a manager and list but no sprite data field of its own.
	 */
	CJunMemoryManager dmJombieE_Boss22 = new CJunMemoryManager();
	List<CJombieE_Boss22> listJombieE_Boss22 = new LinkedList<CJombieE_Boss22>();

	SpriteManager.STSpriteData WallSpriteData1;
	SpriteManager.STSpriteData WallSpriteData2;
	SpriteManager.STSpriteData WallSpriteData3;
	SpriteManager.STSpriteData WallSpriteData4;
	List<CWall> listWall = new LinkedList<CWall>();

	SpriteManager.STSpriteData PersonSpriteData;
	SpriteManager.STSpriteData PersonManSpriteData;
	List<CPerson> listPerson = new LinkedList<CPerson>();

	SpriteManager.STSpriteData ClockBombData;
	SpriteManager.STSpriteData ClockBombButtonData;
	SpriteManager.STSpriteData ExpSpriteData;

	CJunMemoryManager dmClockBomb = new CJunMemoryManager();
	LinkedList<CClockBomb> listClockBomb = new LinkedList<CClockBomb>();
	class CMonsterCreater{
		/**
		 * There are eight timing slots, and the count starts at zero by default.
		 */
		float[] fCreateTimes = new float[8];
		int nCreateTimeCount;
		public CMonsterCreater(){

		}
		public void RestoreSavedInstanceState(Bundle inState){

		}
		public void onSaveInstanceState(Bundle outState){

		}
		public void Release(){

		}
		public void CreateMonster(int nNum){

		}
		/**
		 * Returns false whatever the state.
		 */
		public boolean isAllKill(){

			return false;
		}
		/**
		 * Returns null, so no following creator is given.
		 */
		public CMonsterCreater NextCreater(){

			return null;
		}
	}



}
