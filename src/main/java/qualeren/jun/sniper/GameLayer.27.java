package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

// This file shows one section of the GameLayer class. It holds the sprite data, the monster lists
// and memory pools, and the monster creator classes that spawn and track enemies per stage.
// Members used here but declared elsewhere in the class:
//   void Release()
//   class CCrashedLight extends CJunAniSprite
//   class CJombieA extends CJunAniSprite
//   class CJombieD extends CJunAniSprite
//   class CJombieD_Boss20 extends CJunAniSprite
//   class CJombieG extends CJunAniSprite
//   class CTargetMark
public class GameLayer extends CJunLayer
{
	SpriteManager.STSpriteData JombieASpriteData;
	SpriteManager.STSpriteData JombieD_BossSpriteData;
	SpriteManager.STSpriteData JombieGSpriteData;

	List<CTargetMark> listTargetMark = new LinkedList<CTargetMark>();

	CJunMemoryManager dmJombieA = new CJunMemoryManager();
	List<CJombieA> listJombieA = new LinkedList<CJombieA>();

	CJunMemoryManager dmJombieD = new CJunMemoryManager();
	List<CJombieD> listJombieD = new LinkedList<CJombieD>();

	CJunMemoryManager dmJombieD_Boss20 = new CJunMemoryManager();
	List<CJombieD_Boss20> listJombieD_Boss20 = new LinkedList<CJombieD_Boss20>();

	CJunMemoryManager dmJombieG = new CJunMemoryManager();
	List<CJombieG> listJombieG = new LinkedList<CJombieG>();

	CCrashedLight crashedLight = null;

	GameLayer layerThis;

	// Base monster creator; each stage subclass overrides spawning, cleanup and completion checks.
	class CMonsterCreater
	{
		/**
		 * Eight entries match the eight create timer names that the stages stop and start.
		 */
		int nCreateTimeCount;
		float[] fCreateTimes = new float[8];

		public CMonsterCreater()
		{
		}

		public void CreateMonster(int nNum){}
		public void Release(){}

		public CMonsterCreater NextCreater()
		{
			return null;
		}

		public void onSaveInstanceState(Bundle outState){}
		public void RestoreSavedInstanceState(Bundle inState){}
	}

}
