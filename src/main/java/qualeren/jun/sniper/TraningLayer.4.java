/*
 * Holds the state of a training scene layer: a sound pool with a reload sound ID, memory managers
 * paired with effect lists for good, out, miss, combo, combo-mark and reload effects, plus the
 * scene mode, white-out alphas, buttons and result objects. Two inner effect classes change how
 * their animation frames are drawn. Combo marks follow the zoom and the background scroll, and
 * touch marks stop after a fixed number of loops.
 */
package qualeren.jun.sniper;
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

public class TraningLayer extends CJunLayer {
	TraningLayer layerThis;
	SoundPool	sound_pool;
	int			sound_reload;
	int 		m_nSelectedSound=3;
	boolean		bShootDelay=false;
	SpriteManager.STSpriteData	ReloadSpriteData;
	
	COrgSetup setupOrg = null;
	
	CJunMemoryManager	dmGood	= new CJunMemoryManager();
	List<CJunFontEffect>	listGood	= new LinkedList<CJunFontEffect>();
	
	CJunMemoryManager	dmOut	= new CJunMemoryManager();
	List<CJunFontEffect>	listOut	= new LinkedList<CJunFontEffect>();
	
	CJunMemoryManager	dmMiss	= new CJunMemoryManager();
	List<CJunFontEffect>	listMiss	= new LinkedList<CJunFontEffect>();
	
	CJunMemoryManager	dmCombo	= new CJunMemoryManager();
	List<CJunFontEffect>	listCombo	= new LinkedList<CJunFontEffect>();
	
	CJunMemoryManager				dmComboB	= new CJunMemoryManager();
	List<CComboBMarkEffect>			listComboB	= new LinkedList<CComboBMarkEffect>();
	
	class CComboBMarkEffect extends CJunFontEffect
	{
		public CComboBMarkEffect(SpriteManager.STSpriteData data, float fX, float fY) {
			super(data, fX, fY);
			
		}
		
		@Override
		void visit(GL10 gl, float fScale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			
			// These offsets cancel the zoom around the aim layer's position. With an aim x of 100
			// and fScale 1.5, fOffX is 50, so a mark at x 200 lands at 300 - 50 = 250 before the
			// scroll term is added.
			float fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fOffY = aimLayer.getPosition().y * (fScale - 1.0f);
			
			if (node != null) {
				node.setPosition(m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale, 
						m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
				// The node's own scale stays at 2 while only its position follows fScale.
				node.setScale(2.0f);
			}
			
			super.visit(gl, fScale);
		}
	}
	
	CJunMemoryManager				dmReload	= new CJunMemoryManager();
	List<CReloadMarkEffect>			listReload	= new LinkedList<CReloadMarkEffect>();
	
	LinkedList<CTouchMarkEffect>	listTouchMark	= new LinkedList<CTouchMarkEffect>();
	class CTouchMarkEffect extends CJunFontEffect
	{
		int	m_nLimitLoop = 0;
		public CTouchMarkEffect(SpriteManager.STSpriteData data, float fX, float fY) {
			super(data, fX, fY);
			// Touch marks always play the animation at index 1, starting from its first frame.
			nSelectedAni = 1;
			nFrameCount = 0;
		}
		
		@Override
		public boolean FrameMove(float fElapsedTime) {
			
			// Advances one frame per call and ignores fElapsedTime, so the playback speed follows
			// the call rate.
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				nFrameCount = 0; // 아니면 0부터!
				
				m_nLimitLoop++;
				// Returning false ends the effect after three full passes. With a 4-frame
				// animation, the 12th call wraps for the third time and returns false.
				if (m_nLimitLoop >= 3) {
					m_nLimitLoop = 0;
					return false;
				}
				
			}
			
			return true;
		}
		
		@Override
		void visit(GL10 gl, float fScale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			// The stored position is used unscaled, unlike in combo marks.
			node.setPosition(m_PosXY.x, m_PosXY.y);
			
			if (node != null)
				node.visit(gl);
		}
	}
	
	int nSceneMode = 0;
	
	CGPoint vecMove					= new CGPoint();
	
	float m_fOrgWhiteOutAlpha = 0.0f;
	float m_fWhiteOutAlpha = 0.0f;
	
	CHelp m_help = null;
	
	CCSprite shootbutton;
	CCSprite scopebutton;
	CCSprite cashbutton;
	CCSprite setupbutton;
	CSpang spang;
	CMagazine magazine;
	CBreathHold			breathhold;
	
	CResult		m_result;
	
}
