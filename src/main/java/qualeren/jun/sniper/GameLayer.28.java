/*
 * Declares a game layer holding an inner creator base class whose methods do nothing by default,
 * plus lists and memory managers for CJombieA and CJombieD objects.
 */
package qualeren.jun.sniper;

import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer {

	/**
	 * 몬스터 생성자 기본 클래스
	 */
	class CMonsterCreater {
		int nCreateTimeCount;
		/**
		 * Holds eight floats, each starting at 0.0f.
		 */
		float[] fCreateTimes = new float[8];

		public CMonsterCreater() {
		}

		public void CreateMonster(int nNum) {
		};

		public void onSaveInstanceState(Bundle outState) {
		}

		public void RestoreSavedInstanceState(Bundle inState) {
		}

		public void Release() {
		}

		/**
		 * The default returns false, and NextCreater returns null, so a caller gets no completion
		 * and no successor unless a subclass overrides these.
		 */
		public boolean isAllKill() {
			return false;
		}

		public CMonsterCreater NextCreater() {
			return null;
		}
	}
	CJunMemoryManager dmJombieA = new CJunMemoryManager();
	List<CJombieA> listJombieA = new LinkedList<CJombieA>();
	SpriteManager.STSpriteData JombieDSpriteData;
	CJunMemoryManager dmJombieD = new CJunMemoryManager();
	List<CJombieD> listJombieD = new LinkedList<CJombieD>();
	GameLayer layerThis;

}
