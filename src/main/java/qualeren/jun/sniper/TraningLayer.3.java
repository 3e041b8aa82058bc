/*
 * A training-mode game layer that holds the scene's state: lists of targets, bullets, walls,
 * explosions and text or mark effects, plus the audio handles, aim, magazine and result objects.
 * Two inner effect classes are defined here. A seed effect creates a crash effect in listOPEffect
 * when its own animation ends. A touch mark plays animation set 1 for three loops and then reports
 * that it has finished.
 */
package qualeren.jun.sniper;
import android.hardware.SensorEvent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class TraningLayer extends CJunLayer {
	CJunImage_2Pieces m_BG;
	boolean bShootDelay = false;


	COrgSetup setupOrg = null;

	/**
	 * A font effect whose end hands off to a COPCrashEffect at the same position, so seed and
	 * crash play one after the other.
	 */
	class COPSeedEffect extends CJunFontEffect {
		int m_nNum = 0;

		public COPSeedEffect(SpriteManager.STSpriteData spriteData,
				float x, float y) {
			super(spriteData, x, y);

		}

		@Override
		public boolean FrameMove(float fElapsedTime) {
			boolean bRet = super.FrameMove(fElapsedTime);
			// The crash is created only on the frame where the base animation reports false, so
			// each seed adds at most one crash.
			if (!bRet) {
				// the seed turns into a crash effect once its animation ends
				COPCrashEffect effect = new COPCrashEffect(m_PosXY.x,
						m_PosXY.y);
				// The crash keeps the number given to SetNum; if SetNum was never called, the
				// number is 0.
				effect.SetNum(m_nNum);
				listOPEffect.add(effect);
			}
			return bRet;
		}

		void SetNum(int nNum) {
			m_nNum = nNum;
		}
	};

	/**
	 * Plays animation set 1 from frame 0, moving one frame per FrameMove call.
	 */
	class CTouchMarkEffect extends CJunFontEffect {
		int m_nLimitLoop = 0;

		public CTouchMarkEffect(SpriteManager.STSpriteData spriteData,
				float x, float y) {
			super(spriteData, x, y);
			nSelectedAni = 1;
			nFrameCount = 0;
		}

		@Override
		public boolean FrameMove(float fElapsedTime) {
			// The frame advances once per call and fElapsedTime is ignored. With a 4-frame
			// animation, calls 4, 8 and 12 wrap the frame, and call 12 returns false.
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				nFrameCount = 0;

				m_nLimitLoop++;

				// ends after the animation has looped three times
				if (m_nLimitLoop >= 3) {
					// The loop count is reset before false is returned, so it is left at zero.
					m_nLimitLoop = 0;
					return false;
				}
			}
			return true;
		}

		@Override
		void visit(GL10 gl, float fScale) {
			// Draws only the current frame at m_PosXY; fScale is not used here.
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			if(node!=null){
				node.visit(gl);}
		}
	};


	List<CExplosion> listExplosion = new LinkedList<CExplosion>();

	List<CTargetMark> listTargetMark = new LinkedList<CTargetMark>();

	List<CTargetDrum> listTargetDrum = new LinkedList<CTargetDrum>();

	List<CTargetStayPannel> listTargetStayPannel = new LinkedList<CTargetStayPannel>();

	List<CTargetMovePannel> listTargetMovePannel = new LinkedList<CTargetMovePannel>();

	List<CTargetSpeedPannel> listTargetSpeedPannel = new LinkedList<CTargetSpeedPannel>();

	CMissionTitleEffect m_missionTitle;
	SpriteManager.STSpriteData MissionTitleData;
	
	CCharacter character;
	
	List<CTraningLayerBullet> listBullet = new LinkedList<CTraningLayerBullet>();

	List<CJombieMiss> listJombieMiss = new LinkedList<CJombieMiss>();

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

	/**
	 * Gets a new crash effect each time a seed in listOPSeed finishes its animation.
	 */
	LinkedList<COPCrashEffect> listOPEffect = new LinkedList<COPCrashEffect>();
	LinkedList<COPSeedEffect> listOPSeed = new LinkedList<COPSeedEffect>();
	LinkedList<CTouchMarkEffect> listTouchMark = new LinkedList<CTouchMarkEffect>();

	int nSceneMode = 0;

	
	float m_fWhiteOutAlpha = 0;
	
	CHelp m_help = null;
	
	CStage stage = null;

	boolean bInited = false;
	
	int m_nStage = 0;
	
	SpriteManager.STSpriteData SetupOrgData;
	
	AudioManager m_audioManager;
	MediaPlayer m_mp;
	TraningLayer layerThis;
	SoundPool sound_pool;
	int sound_missionstart;

	CBreathHold breathhold;
	AimLayer aimLayer;
	CSpang spang;
	CJunLayer.CMagazine magazine;
	CFailedEffect m_failed;
	CResult m_result;
}
