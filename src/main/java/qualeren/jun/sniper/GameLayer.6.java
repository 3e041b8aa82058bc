/*
 * Holds the state of the sniper game layer: sprite animation data for each Jombie, boss and
 * item-box type, pooled managers paired with lists for the floating text and mark effects,
 * SoundPool sound handles, UI sprites and scene progress. Its one method belongs to the inner
 * combo-mark effect, which repositions its current animation frame so the mark follows the zoomed,
 * scrolled view before the base effect's visit runs. It reaches the aim layer and the background
 * scroll through this layer's fields.
 */
package qualeren.jun.sniper;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer
{
		
	//애니메이션 정보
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
	SpriteManager.STSpriteData BossASpriteData;
	SpriteManager.STSpriteData BossBSpriteData;
	SpriteManager.STSpriteData BossCSpriteData;
	SpriteManager.STSpriteData ItemBoxSpriteData;
	
	boolean m_bShootButtonTouched = false;
	
	SoundPool sound_pool;
	int sound_reload;
	/**
	 * Seven slots for shoot sound IDs; m_nSelectedSound starts at 3, which is a valid index into
	 * this seven-slot array.
	 */
	int[] sound_shoot = new int[7];
	int m_nSelectedSound=3;
	
	boolean bShootDelay = false;
	
	COrgSetup setupOrg = null;
	
	//몬스터 메모리풀
	CJunMemoryManager dmJombieA = new CJunMemoryManager();
	CJunMemoryManager dmJombieB = new CJunMemoryManager();
	CJunMemoryManager dmJombieC = new CJunMemoryManager();
	CJunMemoryManager dmJombieD = new CJunMemoryManager();
	CJunMemoryManager dmJombieD_Boss20 = new CJunMemoryManager();
	CJunMemoryManager dmJombieE = new CJunMemoryManager();
	CJunMemoryManager dmJombieF = new CJunMemoryManager();
	CJunMemoryManager dmJombieG = new CJunMemoryManager();
	CJunMemoryManager dmJombieH = new CJunMemoryManager();
	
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
	/**
	 * Combo mark effect that keeps its world position locked to the scope view and draws at double
	 * size.
	 */
	class CComboBMarkEffect extends CJunFontEffect
	{
		public CComboBMarkEffect( SpriteManager.STSpriteData data, float fX, float fY )
		{
			super(data, fX, fY);
		}

		void visit(GL10 gl, float fScale)
		{
			// A null frame skips the repositioning, but the base visit still runs.
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			// The offset is zero at fScale 1 and grows with zoom so scaling centres on the aim
			// layer's position; for example, aim x 100 at fScale 2 gives fOffX 100.
			float fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fOffY = aimLayer.getPosition().y * (fScale - 1.0f);
			if( node != null )
			{
				// World position plus background scroll, both scaled, minus the zoom offset; for
				// example, x 50, scroll 10, fScale 2 and fOffX 100 give 50*2 - 100 + 10*2 = 20.
				node.setPosition( m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale );
				// The node scale is fixed at 2 and does not follow fScale.
				node.setScale( 2 );
			}
			
			super.visit(gl, fScale);
		}
	}
	
	CJunMemoryManager dmReload = new CJunMemoryManager();
	List<CReloadMarkEffect> listReload = new LinkedList<CReloadMarkEffect>();
	
	CJunMemoryManager dmHelp = new CJunMemoryManager();
	List<CHelpEffect> listHelp = new LinkedList<CHelpEffect>();
	
	LinkedList<CBottleItem> listItem = new LinkedList<CBottleItem>();

	int nSceneMode = 0;		//0: 스테이지 인트로 1: 게임 플레이중 2: 웨이브 종료후
	
	CGPoint vecMove = new CGPoint();
	
	/**
	 * The base white-out alpha is kept apart from the current value so the current one can change
	 * without losing the start level.
	 */
	float m_fOrgWhiteOutAlpha = 0.0f;
	float m_fWhiteOutAlpha = 0.0f;
	
	ComboCounter m_comboCounter = new ComboCounter();
	
	int m_nStage = 0;
	
	AudioManager m_audioManager;
	
	/**
	 * The inner effect class reads the background scroll through this field rather than the outer
	 * instance.
	 */
	GameLayer layerThis;
	
	CBreathHold breathhold;
	AimLayer aimLayer;
	CCSprite shootbutton;
	CCSprite scopebutton;
	CCSprite setupbutton;
	CSpang spang;
	CMagazine magazine;
	CResult m_result;
	
	int m_nMaxKillCount = 0;
}
