/*
 * Loads binary sprite definitions into cached STSpriteData records: image IDs, parts cut from
 * texture sheets, frames with object, attack and damage areas, and animations built from frame
 * links. Each referenced texture is loaded once and counted by how many definitions use it.
 * Individual animated instances are tracked as STSpriteDump entries keyed by an integer handle;
 * each names its definition and holds its animation, step, delay and basis position. Handle-based
 * calls need the definition loaded and the handle registered first: loadSpriteData, then
 * setSpriteandDumpIndex, then setSpriteAnimationIndex, then updateAnimationIndex once per tick,
 * and releaseSpritePIDIndex at the end. getNewFrame and getNewSprite build cocos2d node trees from
 * the shared textures, and the area getters and GetSpriteOBJ expose the stored rectangles.
 */
package qualeren.jun.sniper;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.ccBlendFunc;

public class SpriteManager {
	/**
	 * Area selectors for checkSpriteArea. GetSpriteOBJ also compares against GET_SPRITE_ATTACK,
	 * but its other cases use the literals 1 and 2, where 1 means the object area and 2 the damage
	 * area.
	 */
	public static final int GET_SPRITE_ATTACK = 0;
	public static final int GET_SPRITE_DEMAGE = 1;
	public static final int GET_SPRITE_ETC = 2;
	public static final int GET_SPRITE_BOTH = 3;
    
	static final String TAG = "SPRITEMAP";
    
	/**
	 * Per-instance playback state keyed by a caller-chosen integer handle; getDumpIndex finds an
	 * unused handle.
	 */
	public HashMap <Integer, STSpriteDump> SpriteDump = new HashMap<Integer, STSpriteDump>();
	/**
	 * Textures keyed by numeric image ID, shared by every loaded definition that lists that ID.
	 */
	HashMap <Integer, CCTexture2D> SpriteBitmap = new HashMap<Integer, CCTexture2D>();
	/**
	 * Number of parsed definitions that list each image ID. loadSpriteData increments it, and
	 * releaseSpriteImage decrements it and drops the texture once the count reaches zero.
	 */
	HashMap <Integer, Integer> SpriteBitmapcnt = new HashMap<Integer, Integer>();

	/**
	 * Parsed definitions keyed by the name given to loadSpriteData; the same name is stored as a
	 * dump's pSpr.
	 */
	HashMap <String, STSpriteData>pSpriteData = new HashMap<String, STSpriteData>(); 
	/**
	 * Number of setSpriteandDumpIndex registrations against each sprite name;
	 * releaseSpritePIDIndex discards the definition when this count reaches zero.
	 */
	HashMap <String, Integer>pSpriteDataCnt = new HashMap<String, Integer>();

	/**
	 * Supplies the raw bytes and the read cursor (offset) that loadSpriteData resets and then
	 * advances field by field.
	 */
	Filemanager filemanager = new Filemanager();
	ImageManager img = new ImageManager();

	/**
	 * Window size captured once, when the single instance is created.
	 */
	int nWinWidth, nWinHeight;
	
	static private SpriteManager _sharedSPM = null;

	private SpriteManager(int w, int h) {
		nWinWidth = w;
		nWinHeight = h;
	}

	/**
	 * Lazily creates the single instance from the director's window size at the first call, so the
	 * director must already report a size by then; later size changes are not picked up.
	 */
	static public SpriteManager SharedSPM() {
		if (_sharedSPM == null) {
			int _w = (int) CCDirector.sharedDirector().winSize().width;
			int _h = (int) CCDirector.sharedDirector().winSize().height;

			_sharedSPM = new SpriteManager(_w, _h);
		}
		return _sharedSPM;
	}

	public void Stop() {
		
	}
	
	/**
	 * Decrements the count of each image the named definition uses and removes the texture from
	 * SpriteBitmap once a count is zero or less; IDs missing from the count map are skipped. The
	 * name must be loaded, because the result of pSpriteData.get is dereferenced directly. Only
	 * the map entry is removed here; the texture cache keeps its copy, unlike in RemoveSpriteData.
	 */
	void releaseSpriteImage(String SpriteName) {
		int i;
		int num = 0;

		pSpriteData.containsKey(SpriteName);
		
		   for(i = 0; i < pSpriteData.get(SpriteName).imgCount ; i ++)
		   {
			     num = pSpriteData.get(SpriteName).pImageID[i] ;
			     if(SpriteBitmapcnt.isEmpty() != true &&
			             SpriteBitmapcnt.containsKey(num) == true )
				     {
							
			     SpriteBitmapcnt.put(num, 
			     SpriteBitmapcnt.get(num) - 1);
			     
			     if(SpriteBitmapcnt.get(num) <= 0 && 
			     SpriteBitmap.isEmpty() != true &&
			     SpriteBitmap.containsKey(num))
			     {
			       SpriteBitmap.remove(num); 
			     }
		}
		   }
	   }
	
	/**
	 * Registers handle data for sprite name pSpr with type j. The usage count for pSpr rises on
	 * every call, even when data already has an entry; in that case the existing dump is kept
	 * unchanged. Pair each call with releaseSpritePIDIndex so the count can fall back to zero.
	 */
	public void setSpriteandDumpIndex(int data, String pSpr, int j,
			boolean fRotation) {

		if(pSpriteDataCnt.containsKey(pSpr)){
		pSpriteDataCnt.put(pSpr, pSpriteDataCnt.get(pSpr) + 1);
		}else
		{
			pSpriteDataCnt.put(pSpr, 1);
		}
		
	if(!SpriteDump.containsKey(data))
	{
		STSpriteDump tmpdump = new STSpriteDump();
		
		tmpdump.pSpr = pSpr;
		tmpdump.Type = j;
		tmpdump.fIconFirst = false;
		SpriteDump.put(data, tmpdump);
	}
	}
	
	/**
	 * Returns the lowest non-negative key not present in SpriteDump; for example, keys {0,1,3}
	 * give 2. The key is not reserved, so register it with setSpriteandDumpIndex before asking
	 * again.
	 */
	public int getDumpIndex()	{
		int i; 
		for (i = 0; SpriteDump.containsKey(i) == true ; i++);
		return i;
	}
	
	private void setBMPChangeColorInnerPalette(int i)
	{
	}
	
    /**
     * Returns the x of the frame's first attack area, or 0 when the frame has none. i indexes
     * pFrame directly, not through an animation's frame links.
     */
    int getSpriteOBJPointX(int data, int i)
    {	    	
	    	int ret = 0;
	    	
	    	int mIndex = getFrame(data, i).attackAreaCount;
	        if(mIndex == 0)		
	        return ret;          
	        
	        return (int)getFrame(data, i).pAttackArea[0].x;
    }

    int getSpriteOBJPointY(int data, int i)
    {
            int ret = 0;
            int mIndex = getFrame(data, i).attackAreaCount;
            if (mIndex  == 0) return ret;

            return (int) getFrame(data, i).pAttackArea[0].y;
    }

    /**
     * Resolves the handle to its sprite name, the name to its definition, and then takes the raw
     * frame array slot.
     */
    STFrame getFrame(int data, int nFrame)
    {	
	   	 return pSpriteData.get(getSpriteDump(data).pSpr).pFrame[nFrame];
    }
    

    STSpriteData getSpriteData(int data)
    {
           return pSpriteData.get(getSpriteDump(data).pSpr);
    }
      

    public STSpriteDump getSpriteDump(int data)
    {
    	return SpriteDump.get(data);
    }
    

    /**
     * Reports whether the frame has at least one area of the requested kind. GET_SPRITE_BOTH and
     * any unknown selector return true without checking.
     */
    boolean checkSpriteArea(int data, int nFrame, int nGet)
    {
          if(nGet == GET_SPRITE_ATTACK) return (getFrame(data, nFrame).attackAreaCount  != 0);
          else if(nGet == GET_SPRITE_DEMAGE) return (getFrame(data, nFrame).demageAreaCount != 0);
          else if(nGet == GET_SPRITE_ETC) return (getFrame(data, nFrame).objectAreaCount != 0) ;  
          else return true;
    }
    

    int getAnimationStepIndex(int data)
    {
    	return getSpriteDump(data).animationStep;
    }

    /**
     * Jumps playback to animation nAni at step nFrame. An nAni past the last animation is clamped
     * to aniCount-1. nFrame wraps modulo the animation's frame count, so 7 in a 5-frame animation
     * becomes 2. The animation needs at least one frame link for the modulo, and negative values
     * are not adjusted.
     */
    public void setSpriteAnimationIndex(int data, int nAni, int nFrame)
    {
            if(nAni >= getSpriteData(data).aniCount){
                    nAni = getSpriteData(data).aniCount -1;
            }

          	getSpriteDump(data).animationIndex = nAni; 
            getSpriteDump(data).animationFrameLength = getSpriteData(data).pAni[getSpriteDump(data).animationIndex].frameLinkCount;

            if(nFrame >= getSpriteDump(data).animationFrameLength )
            {
                    nFrame = nFrame % getSpriteDump(data).animationFrameLength;
            }

            // This value is provisional: when the step advance below succeeds,
            // initSpriteFrameIndex replaces it with the frame link's frame index.
            setSpriteFrameIndex(data, nFrame);
            // The step is set one below the target so that nextAnimationStepIndex moves onto it
            // and loads its frame data; nFrame 2 gives step 1, which then becomes 2. animationStep
            // is a byte, so targets above 128 wrap.
            getSpriteDump(data).animationStep = (byte)(nFrame -1);
            getSpriteDump(data).animationDelay = 0;
            nextAnimationStepIndex(data);

           // initSpriteFrameIndex has just added the step's movex and movey to the basis.
           // Subtracting movey undoes only the vertical part, so after a jump the basis keeps the
           // step's horizontal move but not its vertical one.
           if(!getSpriteDump(data).dontmove)
               getSpriteDump(data).basisy = getSpriteDump(data).basisy - getSpriteDump(data).movey;
    }
     

    void setSpriteFrameIndex(int data, int nFrame)
    {
            getSpriteDump(data).aniFrameIndex = nFrame;
    }

    public void setSpriteBasisIndex(int data, float x, float y)
    {
    	getSpriteDump(data).basisx = x;
    	getSpriteDump(data).basisy = y;
    }

    /**
     * Follows animation nAni's link nAniFrame to the frame it references; out-of-range indexes
     * surface as array bounds errors.
     */
    public STFrame getFrame(STSpriteData pData, int nAni, int nAniFrame)
    {
        STAni  pAni = pData.pAni[nAni];
        STFrameLink pLink = pAni.pFrameLink[nAniFrame];
        return pData.pFrame[pLink.index];
    }
    
    /**
     * Resolves the chain animation, frame link, frame, part link nPart, part. The part's index
     * picks a slot in pImageID, and that image ID looks up the shared texture, which is null if
     * the texture has been released.
     */
    public CCTexture2D getPartImage(STSpriteData pData, int nAni, int nAniFrame, int nPart)
    {
        STAni  pAni = pData.pAni[nAni];
        STFrameLink pLink = pAni.pFrameLink[nAniFrame];
        STFrame pFrame = pData.pFrame[pLink.index];

        STPart pPart = pData.pPart[pFrame.pPartLink[nPart].index];
        return SpriteBitmap.get(pData.pImageID[pPart.index]);

    }

    /**
     * Builds a node with one sprite per part link of the frame. Returns null for missing data or
     * an out-of-range animation; nAniFrame is not range-checked.
     */
    public CCNode getNewFrame(STSpriteData pData, int nAni, int nAniFrame)
    {
        if(pData == null)
                return null;

        if(nAni >= pData.pAni.length || nAni < 0 )
                return null;

        STAni  pAni = pData.pAni[nAni];
        STFrameLink pLink = pAni.pFrameLink[nAniFrame];
        STFrame pFrame = pData.pFrame[pLink.index];

        CCNode node = CCNode.node();

        for(int k=0; k< pFrame.partLinkCount; k++)
        {
           STPart pPart = pData.pPart[pFrame.pPartLink[k].index];
           CCTexture2D bmp = SpriteBitmap.get(pData.pImageID[pPart.index]);
           CCSprite sprite = CCSprite.sprite(bmp);

           sprite.SetTextureName(pPart.strTextureName);//PNG이름                     

           int nalpha = pFrame.pPartLink[k].alpha;

           int nEffect = pFrame.pPartLink[k].effect;

           // Any alpha other than 65444 is applied as the opacity; 65444 leaves the sprite's
           // default opacity.
           if(nalpha != 65444)
           {
               	 sprite.setOpacity(nalpha);
           }

           // additive blending for effect parts
           if(nEffect!=0)
           {
                          ccBlendFunc mBlend = sprite.getBlendFunc();
                                  mBlend.setSrc(GL10.GL_SRC_ALPHA);
                                  mBlend.setDst(GL10.GL_ONE);
           }
           
	       node.addChild(sprite);	
	       // Negating y places a positive offset below the node origin, and anchor (0,1) pins the
	       // sprite's top-left corner to that point.
	       sprite.setPosition(pFrame.pPartLink[k].x , -pFrame.pPartLink[k].y);
	       sprite.setAnchorPoint(0,1);
	       	       
	       // dx and dy are the part's size on its sheet, so together with x and y they select the
	       // sub-rectangle. For example, x 32, y 0, dx 16, dy 24 takes a 16 by 24 cut starting at
	       // column 32.
	       float tw = (float)pPart.dx;
		   float th = (float)pPart.dy;

		   sprite.setTextureRect(pPart.x, pPart.y, tw, th, false);  
        }		
        return node;
    }
    
    /**
     * Resolves the frame the same way as getFrame(STSpriteData, int, int). Returns the count read
     * from the file, which is one less than the array length.
     */
    public int getObjectCount(STSpriteData pData, int nAni, int nAniFrame)
    {
        STAni  pAni = pData.pAni[nAni];
        STFrameLink pLink = pAni.pFrameLink[nAniFrame];
        STFrame pFrame = pData.pFrame[pLink.index];

        return pFrame.objectAreaCount;
    }
    
    public int getDamageCount(STSpriteData pData, int nAni, int nAniFrame)
    {
        STAni  pAni = pData.pAni[nAni];
        STFrameLink pLink = pAni.pFrameLink[nAniFrame];
        STFrame pFrame = pData.pFrame[pLink.index];

        return pFrame.demageAreaCount;
    }

    /**
     * nArea must be below the matching count, because each area array has one extra slot that
     * stays null.
     */
    public AEERECT getObejctArea(STSpriteData pData, int nAni, int nAniFrame, int nArea)
    {
        STAni  pAni = pData.pAni[nAni];
        STFrameLink pLink = pAni.pFrameLink[nAniFrame];
        STFrame pFrame = pData.pFrame[pLink.index];
        return pFrame.pObjectArea[nArea];
    }
    public AEERECT getAttackArea(STSpriteData pData, int nAni, int nAniFrame, int nArea)
    {
        STAni  pAni = pData.pAni[nAni];
        STFrameLink pLink = pAni.pFrameLink[nAniFrame];
        STFrame pFrame = pData.pFrame[pLink.index];
        return pFrame.pAttackArea[nArea];
    }
    public AEERECT getDamageArea(STSpriteData pData, int nAni, int nAniFrame, int nArea)
    {
        STAni  pAni = pData.pAni[nAni];
        STFrameLink pLink = pAni.pFrameLink[nAniFrame];
        STFrame pFrame = pData.pFrame[pLink.index];
        return pFrame.pDemageArea[nArea];
    }

    /**
     * Builds a node that holds every frame of the animation, each as a child tagged with its step
     * number and placed at the frame's own x and y. Unlike getNewFrame, every part sprite sits at
     * its frame node's origin with anchor (0,0), and part link offsets, alpha and effect are not
     * applied.
     */
    public CCNode getNewSprite(STSpriteData pData, int ani)
    {
        if(pData == null)
                return null;

        if(ani >= pData.pAni.length || ani < 0 )
                return null;

        CCNode node = CCNode.node();
        CCNode subNode;
        STAni  pAni = pData.pAni[ani];
        for(int f =0; f< pAni.frameLinkCount; f++)
        {
           STFrameLink pLink = pAni.pFrameLink[f];
           STFrame pFrame = pData.pFrame[pLink.index];
    
           subNode = CCNode.node();
           node.addChild(subNode,0,f );
           subNode.setPosition(pFrame.x,pFrame.y);
           subNode.setAnchorPoint(0,0);
    
           for(int k=0; k< pFrame.partLinkCount; k++)
           {
                STPart pPart = pData.pPart[pFrame.pPartLink[k].index];
                CCTexture2D bmp = SpriteBitmap.get(pData.pImageID[pPart.index]);
	        
	           	CCSprite sprite = CCSprite.sprite(bmp);
				subNode.addChild(sprite);
				sprite.setPosition(0,0);
				sprite.setAnchorPoint(0, 0); 
			
			    float tw = (float)pPart.dx;
				float th = (float)pPart.dy;
				sprite.setTextureRect(pPart.x, pPart.y, tw, th,  false);
           }
        }
        return node;
    }

    /**
     * Drops handle data, but only while its sprite name is still loaded; otherwise nothing
     * changes. The dump's per-instance arrays are cleared and the name's usage count is
     * decremented. At zero, the definition's arrays are cleared and it leaves pSpriteData.
     * Textures and image counts are left to releaseSpriteImage.
     */
    public void releaseSpritePIDIndex(int data)
    {
        if(pSpriteData.containsKey(getSpriteDump(data).pSpr))
        {
            getSpriteDump(data).pidAvatarDefaultCursor = null;
            getSpriteDump(data).pidColorTableCursor = null;
            getSpriteDump(data).pidImageID = null;

            if(pSpriteDataCnt.containsKey(getSpriteDump(data).pSpr))
            {
                pSpriteDataCnt.put(getSpriteDump(data).pSpr,
                        pSpriteDataCnt.get(getSpriteDump(data).pSpr) - 1);

                // last user of this sprite data releases it
                if(pSpriteDataCnt.get(getSpriteDump(data).pSpr) <= 0)
                {
                    getSpriteData(data).pImageID = null;
                    getSpriteData(data).pPart = null;
                    getSpriteData(data).pFrame = null;
                    getSpriteData(data).pAni = null;
                    pSpriteDataCnt.remove(getSpriteDump(data).pSpr);
                    if(getSpriteData(data).pidAvatarInfo != null)
                    {
                        // imgCount is still valid here, because only the array fields above were
                        // cleared.
                        for(int i = 0; i < getSpriteData(data).imgCount; i++)
                        {
                            getSpriteData(data).pidAvatarInfo[i].pidResIDList = null;
                        }
                    }
                    getSpriteData(data).pidAvatarInfo = null;
                    pSpriteData.remove(getSpriteDump(data).pSpr);
                }
            }
            // This removal comes last because every getSpriteDump and getSpriteData call above
            // resolves through this entry.
            SpriteDump.remove(data);
        }
    }

    /**
     * Loads the current step's frame link into the dump: frame count, per-step move, frame index
     * and delay. Unless dontmove is set, it shifts the basis by the move, so basisx 100 with movex
     * 3 becomes 103 at each such step. Always returns true.
     */
    boolean initSpriteFrameIndex(int data)
    {
        int nAni = getSpriteDump(data).animationIndex;
        STAni[] pAni = pSpriteData.get(getSpriteDump(data).pSpr).pAni;

        getSpriteDump(data).animationFrameLength = pAni[nAni].frameLinkCount;
        getSpriteDump(data).movex = pAni[nAni].pFrameLink[getSpriteDump(data).animationStep].x;
        getSpriteDump(data).movey = pAni[nAni].pFrameLink[getSpriteDump(data).animationStep].y;
        setSpriteFrameIndex(data, pAni[nAni].pFrameLink[getSpriteDump(data).animationStep].index);
        getSpriteDump(data).animationDelayMax = pAni[nAni].pFrameLink[getSpriteDump(data).animationStep].delay;
        short soundID = pAni[nAni].pFrameLink[getSpriteDump(data).animationStep].soundID;
        int actionFlag = pAni[nAni].pFrameLink[getSpriteDump(data).animationStep].actionFlag;

        if(!getSpriteDump(data).dontmove)
        {
            getSpriteDump(data).basisx = getSpriteDump(data).basisx + getSpriteDump(data).movex;
            getSpriteDump(data).basisy = getSpriteDump(data).basisy + getSpriteDump(data).movey;
        }
        return true;
    }

    /**
     * Per-tick advance that counts delay ticks before stepping. With delayMax 3 the delay goes 0,
     * 1, 2, and on the next call 2+1<3 fails, so the step advances; a delayMax of 0 or 1 steps on
     * every call. Returns false once the last step is reached, leaving the dump on that step.
     */
    boolean updateAnimationIndex(int data)
    {
        if(getSpriteDump(data).animationDelay + 1 < getSpriteDump(data).animationDelayMax)
        {
            getSpriteDump(data).animationDelay++;
            return true;
        }
        return nextAnimationStepIndex(data);
    }

    /**
     * Moves to the next frame link and clears the delay. At the last step it returns false and
     * changes nothing; restarting is done through setSpriteAnimationIndex.
     */
    boolean nextAnimationStepIndex(int data)
    {
        if(getSpriteDump(data).animationStep + 1 < getSpriteDump(data).animationFrameLength)
        {
            getSpriteDump(data).animationStep++;
            getSpriteDump(data).animationDelay = 0;
            return initSpriteFrameIndex(data);
        }
        return false;
    }

    int getSpriteAniIndexIndex(int data)
    {
        return getSpriteDump(data).animationIndex;
    }

    int getSpriteAniCountIndex(int data)
    {
        return getSpriteData(data).aniCount;
    }

    int getSpriteFrameCountIndex(int data, int aniIndex)
    {
        return getSpriteData(data).pAni[aniIndex].frameLinkCount;
    }

    int getSpriteFrameTotalCountIndex(int data)
    {
        return getSpriteData(data).frameCount;
    }

    /**
     * The avatar getters index pidAvatarInfo, which exists only when the file's avatar flag was
     * set; otherwise it is null.
     */
    int getSpriteAvatarSetIndexIndex(int data, int imgIndex)
    {
        return getSpriteData(data).pidAvatarInfo[imgIndex].cursor;
    }

    int getSpriteAvatarSetCountIndex(int data, int imgIndex)
    {
        return getSpriteData(data).pidAvatarInfo[imgIndex].avatarCount;
    }

    int changeSpriteAvatarSetIndex(int data, int imgIndex, int avatarIndex)
    {
        return 0;
    }

    void changeSpriteBmpColorInnerTableIndex(int data, int imgIndex, int cursor)
    {
    }

    /**
     * Returns -1 when the definition carries no avatar data, without touching pidAvatarInfo.
     */
    int getAvatarMaxCountIndex(int data, int _Avatarcursur)
    {
        if(getSpriteData(data).bUseAvatar)
            return getSpriteData(data).pidAvatarInfo[_Avatarcursur].avatarCount;
        return -1;
    }

    int getAvatarCurrentCursurIndex(int data, int _Avatarcursur)
    {
        if(getSpriteData(data).bUseAvatar)
            return getSpriteDump(data).pidAvatarDefaultCursor[_Avatarcursur];
        return -1;
    }

    int getAvatarRes(STSpriteData pData, int index, int res)
    {
        return pData.pidAvatarInfo[index].pidResIDList[res];
    }
    
    /**
     * Unloads mapID unconditionally. Every texture it lists is evicted from the shared texture
     * cache and from SpriteBitmap, even if other loaded definitions share that image ID. Its
     * SpriteBitmapcnt and pSpriteDataCnt entries stay. mapID must be loaded, because pData is used
     * without a null check.
     */
    public void RemoveSpriteData(String mapID)
    {
    	STSpriteData pData = pSpriteData.get(mapID);
    
        for(int i = 0; i < pData.imgCount; i++){
        	CCTextureCache.sharedTextureCache().removeTexture("sprite/"+pData.pImageID[i] + ".png");
        	SpriteBitmap.remove(pData.pImageID[i]);
        }
        
        pSpriteData.remove(mapID);
    }
    

    /**
     * Returns the cached definition for mapID, or else parses it from filemanager's bytes. When no
     * bytes are available it returns null and caches nothing. Fields are read strictly in file
     * order through the shared cursor, so any edit here must match the file layout field for
     * field.
     */
    public STSpriteData loadSpriteData(String mapID)
    {
        STSpriteData pData = null;
        
        if (null != pSpriteData.get(mapID)) 
        {
        	return pSpriteData.get(mapID);
        }
        
        pData = new STSpriteData();
        byte[] bytes = filemanager.getdata(mapID);
        
        int lengh;
        if ( bytes != null)     	
        {
          lengh = bytes.length;
        						   
           // The cursor starts at the beginning of the buffer, and every get call below advances
           // it.
           filemanager.offset = 0;
           pData.id = (short) filemanager.getShort(bytes);
           // Header layout: a short id, then an image count followed by that many short image IDs.
           pData.imgCount  = filemanager.getByte(bytes);
           
           pData.pImageID = new int[pData.imgCount];
           for(int i = 0; i <pData.imgCount; i++)
           {
                 pData.pImageID[i] = filemanager.getShort(bytes);
                 //1. check
                 if (SpriteBitmap.containsKey(pData.pImageID[i]) != true) 
                 {
                	// Textures come from "sprite/<id>.png" through the shared texture cache, which
                	// returns the existing texture if that path is already loaded.
                	CCTexture2D bmp = CCTextureCache.sharedTextureCache().addImage("sprite/"+pData.pImageID[i] + ".png");
                	// 2. insert the map 
                	if (SpriteBitmap.containsKey(pData.pImageID[i]) != true)
                		SpriteBitmap.put(pData.pImageID[i], bmp);
                 }
                	
            	    // The count rises once per parsed definition that lists the ID, even when the
            	    // texture was already present. This is how releaseSpriteImage can tell when
            	    // the last user lets go.
            	    if(SpriteBitmapcnt.containsKey(pData.pImageID[i]) != true)
                	{
                    	SpriteBitmapcnt.put(pData.pImageID[i] , 1 );
                	}else
                	{
                	SpriteBitmapcnt.put(pData.pImageID[i] , SpriteBitmapcnt.get(pData.pImageID[i]) + 1);
                	}
           }
          
           	
             //part
		      pData.partSize = filemanager.getShort(bytes);
		      // Each part record holds x, y, dx and dy as shorts, giving the sheet rectangle, and
		      // an int index into pImageID.
		      pData.pPart = new STPart[pData.partSize];

		   for(int i = 0; i < pData.partSize; i++)
		   {
		            pData.pPart[i] = new STPart();

		            pData.pPart[i].x = filemanager.getShort(bytes);
		            pData.pPart[i].y = filemanager.getShort(bytes);
		            pData.pPart[i].dx = filemanager.getShort(bytes);
		            pData.pPart[i].dy = filemanager.getShort(bytes);
		            pData.pPart[i].index =filemanager.getInt(bytes);
		   }

		   	   	
		     // Each frame record holds x, y, dx and dy, then its part links, then the object,
		     // attack and damage areas, each list preceded by a byte count.
		     pData.frameCount = filemanager.getShort(bytes);
		     pData.pFrame = new STFrame[pData.frameCount];

		   for(int i = 0; i < pData.frameCount; i++)
		   {
		            pData.pFrame[i] = new STFrame();

		            pData.pFrame[i].x = filemanager.getShort(bytes);
		            pData.pFrame[i].y = filemanager.getShort(bytes);
		            pData.pFrame[i].dx = filemanager.getShort(bytes);
		            pData.pFrame[i].dy = filemanager.getShort(bytes);
		            pData.pFrame[i].partLinkCount = filemanager.getByte(bytes);
		            pData.pFrame[i].pPartLink = new STPartLink[pData.pFrame[i].partLinkCount];
		            for(int k = 0; k < pData.pFrame[i].partLinkCount; k++)
		            {
		                    pData.pFrame[i].pPartLink[k] = new STPartLink();
		                    // Each part link holds x, y and a part index, then four chars: width
		                    // scale, height scale, alpha and effect.
		                    pData.pFrame[i].pPartLink[k].x = filemanager.getShort(bytes);
		                    pData.pFrame[i].pPartLink[k].y = filemanager.getShort(bytes);
		                    pData.pFrame[i].pPartLink[k].index =filemanager.getInt(bytes);
		                    // partlinkindex keeps the part indices in link order alongside
		                    // pPartLink.
		                    pData.pFrame[i].partlinkindex.add(k, pData.pFrame[i].pPartLink[k].index);
		                    pData.pFrame[i].pPartLink[k].widthScale = filemanager.getChar(bytes);
		                    pData.pFrame[i].pPartLink[k].heightScale = filemanager.getChar(bytes);
		                    pData.pFrame[i].pPartLink[k].alpha = filemanager.getChar(bytes);
		                    pData.pFrame[i].pPartLink[k].effect = filemanager.getChar(bytes);
		            }
		            pData.pFrame[i].objectAreaCount = filemanager.getByte(bytes);
		            // Each area array gets one more slot than its count. The extra slot stays
		            // null, and the loops stop at the count.
		            pData.pFrame[i].pObjectArea = new AEERECT[pData.pFrame[i].objectAreaCount+1];
		            for(int k = 0; k <pData.pFrame[i].objectAreaCount; k++)
		            {
		                    pData.pFrame[i].pObjectArea[k] = new AEERECT();
		                    pData.pFrame[i].pObjectArea[k].x = filemanager.getShort(bytes);
		                    pData.pFrame[i].pObjectArea[k].y = filemanager.getShort(bytes);
		                    pData.pFrame[i].pObjectArea[k].dx = filemanager.getShort(bytes);
		                    pData.pFrame[i].pObjectArea[k].dy = filemanager.getShort(bytes);
		            }
		            pData.pFrame[i].attackAreaCount = filemanager.getByte(bytes);
		            pData.pFrame[i].pAttackArea = new AEERECT[pData.pFrame[i].attackAreaCount+1];
		            for(int k = 0; k <pData.pFrame[i].attackAreaCount; k++)
		            {
		                    pData.pFrame[i].pAttackArea[k] = new AEERECT();
		                    pData.pFrame[i].pAttackArea[k].x = filemanager.getShort(bytes);
		                    pData.pFrame[i].pAttackArea[k].y = filemanager.getShort(bytes);
		                    pData.pFrame[i].pAttackArea[k].dx = filemanager.getShort(bytes);
		                    pData.pFrame[i].pAttackArea[k].dy = filemanager.getShort(bytes);
		            }
		            pData.pFrame[i].demageAreaCount = filemanager.getByte(bytes);
		            pData.pFrame[i].pDemageArea = new AEERECT[pData.pFrame[i].demageAreaCount+1];
		            for(int k = 0; k <pData.pFrame[i].demageAreaCount; k++)
		            {
		                    pData.pFrame[i].pDemageArea[k] = new AEERECT();
		                    pData.pFrame[i].pDemageArea[k].x = filemanager.getShort(bytes);
		                    pData.pFrame[i].pDemageArea[k].y = filemanager.getShort(bytes);
		                    pData.pFrame[i].pDemageArea[k].dx = filemanager.getShort(bytes);
		                    pData.pFrame[i].pDemageArea[k].dy = filemanager.getShort(bytes);
		            }
		   }

		   	   	
		   // Animation section: a byte count, then for each animation an int link count and that
		   // many links. Each link holds x and y move bytes, a short frame index, a delay byte, a
		   // short sound id, an int action flag and a reserved byte.
		   pData.aniCount = filemanager.getByte(bytes);
		   pData.pAni = new STAni[pData.aniCount];
           	
		   for(int i = 0; i < pData.aniCount; i++)
		   {
		            pData.pAni[i] = new STAni();   
		            	
		         
		            pData.pAni[i].frameLinkCount = filemanager.getInt(bytes);
		            pData.pAni[i].pFrameLink = new STFrameLink[pData.pAni[i].frameLinkCount];
		            STFrameLink []tmpStframelink = pData.pAni[i].pFrameLink;         
		            
		            for(int k = 0; k <pData.pAni[i].frameLinkCount; k++)
		            {    	
		                     tmpStframelink[k] = new STFrameLink();
		                    		                     
                             tmpStframelink[k].x = filemanager.getByte(bytes);
		                     tmpStframelink[k].y = filemanager.getByte(bytes);
		                     tmpStframelink[k].index = filemanager.getShort(bytes);
		                     // The mask and the cast back to byte keep only the low eight bits of
		                     // the value read.
		                     tmpStframelink[k].delay = (byte)(0xFF & filemanager.getByte(bytes));
		                     tmpStframelink[k].soundID = filemanager.getShort(bytes);		                   
		                     tmpStframelink[k].actionFlag = filemanager.getInt(bytes);		                    
		                     tmpStframelink[k].reserved = filemanager.getByte(bytes);		                 
		            }
		   }

		   	   		      
		   pData.bUseAvatar = false;
		   // The avatar section follows only when this flag byte is non-zero. For each image it
		   // holds a cursor byte, a count byte, a skipped short and that many int resource IDs.
		   // After that comes a flag byte; when it is non-zero, one color table cursor per image
		   // follows.
		   int tmpAvatarflagcheck = (int) filemanager.getByte(bytes);       	  	      
		   if(tmpAvatarflagcheck != 0)
		   {
		           pData.bUseAvatar = true;
		           pData.pidAvatarInfo = new STAvatarInfo[pData.imgCount];
		           STAvatarInfo[] tmpAvatarinfo =  pData.pidAvatarInfo;
		           
		            
		           for(int i = 0; i < pData.imgCount;i++)
		           {
		        	   tmpAvatarinfo[i] = new STAvatarInfo();		            	
		                   tmpAvatarinfo[i].cursor = filemanager.getByte(bytes);		                   
		                   tmpAvatarinfo[i].avatarCount = filemanager.getByte(bytes);
		                   filemanager.getShort(bytes);
		                   tmpAvatarinfo[i].pidResIDList = new int[tmpAvatarinfo[i].avatarCount];
		                   
		                   for(int k = 0; k < tmpAvatarinfo[i].avatarCount;k++)
		                   {
		                           tmpAvatarinfo[i].pidResIDList[k] = filemanager.getInt(bytes); 
		                   }
		           }
		           
		           int t = 0;
		           t = filemanager.getByte(bytes);
		           if(0 != (t))
		           {
		        	   for(int i = 0; i <pData.imgCount; i++)
		                   {
		                           tmpAvatarinfo[i].colorTableCursor = (byte)filemanager.getByte(bytes);		                            
		                   }
		           }       
		   }
		   else
		   {pData.bUseAvatar = false;}
		   
		   // The definition is cached only after its whole layout has been read.
		   pSpriteData.put(mapID, pData);  
		   return pData;
        }
        
        return null;
    }
    

    /**
     * Returns the first area of the requested kind in frame j as left, top, right, bottom; x 10, y
     * 20, dx 5, dy 8 gives Rect(10, 20, 15, 28). The Rect is empty when the frame has no such area
     * or Type is unknown. j indexes pFrame directly.
     */
    public Rect GetSpriteOBJ(int data, int j, int Type)
    {	        	    
	    	Rect re;
	        if( Type == 1){
	                if( getSpriteData(data).pFrame[j].objectAreaCount == 0 ){
	                        re = new Rect(0,0,0,0);
	                }else{
	                        re = new Rect(	getSpriteData(data).pFrame[j].pObjectArea[0].x,
	                                                getSpriteData(data).pFrame[j].pObjectArea[0].y,
	                                                getSpriteData(data).pFrame[j].pObjectArea[0].x + getSpriteData(data).pFrame[j].pObjectArea[0].dx,
	                                                getSpriteData(data).pFrame[j].pObjectArea[0].y + getSpriteData(data).pFrame[j].pObjectArea[0].dy);
	                }
	        }
	        else if( Type == GET_SPRITE_ATTACK ){
	                if( getSpriteData(data).pFrame[j].attackAreaCount == 0 ){
	                        re = new Rect(0,0,0,0);
	                }else{
	                        re = new Rect(	getSpriteData(data).pFrame[j].pAttackArea[0].x,
	                                                getSpriteData(data).pFrame[j].pAttackArea[0].y,
	                                                getSpriteData(data).pFrame[j].pAttackArea[0].x + getSpriteData(data).pFrame[j].pAttackArea[0].dx,
	                                                getSpriteData(data).pFrame[j].pAttackArea[0].y + getSpriteData(data).pFrame[j].pAttackArea[0].dy);
	                }
	        }
	        else if( Type == 2){
	                if( getSpriteData(data).pFrame[j].demageAreaCount == 0 ){
	                        re = new Rect(0,0,0,0);
                    
	                }else{
	                        re = new Rect(	getSpriteData(data).pFrame[j].pDemageArea[0].x,
	                                                getSpriteData(data).pFrame[j].pDemageArea[0].y,
	                                                getSpriteData(data).pFrame[j].pDemageArea[0].x + getSpriteData(data).pFrame[j].pDemageArea[0].dx,
	                                                getSpriteData(data).pFrame[j].pDemageArea[0].y + getSpriteData(data).pFrame[j].pDemageArea[0].dy);
	                }
	        }
	        else {
	               re = new Rect(0,0,0,0);
	        }             
	        return re;
    }

    /**
     * A rectangle stored as origin plus size in shorts, matching the area records in the sprite
     * file.
     */
    class AEERECT
    {
          short x, y, dx, dy;

          public void Init()
          {
                  x = 0;
                  y = 0;
                  dx = 0;
                  dy = 0;
          }

          public void copy(AEERECT target)
          {
                  x = target.x;
                  y = target.y;
                  dx = target.dx;
                  dy = target.dy;
          }
    }

   /**
    * Per-instance state for one handle: which definition it plays (pSpr), the current animation,
    * the step and delay counters, and the basis position that frame link moves accumulate into.
    */
   public class STSpriteDump   { 
           String pSpr;
           int Type;
           boolean fIcon;
           boolean fIconFirst;
           byte    IconType;
           byte    IconCnt;
           byte    IconMaxCnt;
           byte    IconY;
           byte REREICON;
           
           float Height;
         
           int     Degree;
           short   Alpha;
           public int aniFrameIndex;  				//현재 프레임 번호.

           int animationFrameLength;	//최대 프레임 수.
           int animationIndex;				//현재 애니메이션 번호.
           byte animationStep;				//현재 실행중인 프레임.
           byte animationDelay;
           byte animationDelayMax;
           /**
            * Basis position; initSpriteFrameIndex adds each step's move to it unless dontmove is
            * set, and setSpriteBasisIndex overwrites it.
            */
           float basisx, basisy;  
           
           int[] pidColorTableCursor;      	//컬러테이블 커서
           int[] pidAvatarDefaultCursor;   //기본 아바타 커서
           int[] pidImageID;               //사용하는 아미지 아이디들
           /**
            * When true, frame link moves leave the basis unchanged.
            */
           boolean dontmove;
           AEERECT Demage;
           AEERECT Object;
           AEERECT Attack;
           byte movex;
           byte movey;   
   }

//STPart on STSpriteData
  class STPart
  {
          /**
           * Sheet rectangle of the part within its image, plus index, which selects a slot in
           * pImageID. getNewFrame passes strTextureName to each sprite it builds.
           */
          short x, y, dx, dy;
          int      index;
          String strTextureName;
          
          STPart() {
        	strTextureName = null;
          }
  };


//STPartLink on STFrame 
  class STPartLink
  {
          /**
           * Offset of the part within its frame, and the char values read from the file; index
           * selects an entry in pPart.
           */
          float x, y;
          float widthScale;
          float heightScale;
          char alpha;
          char effect;
          int    index;
  };


//STFrame on STSpriteData
 class STFrame
  {
          /**
           * getNewSprite uses x and y as the position of the frame's node. Each count byte is read
           * ahead of its array and sets that array's size.
           */
          short x, y, dx, dy;
          byte      partLinkCount;
          STPartLink      pPartLink[];
          ArrayList <Integer> partlinkindex = new ArrayList <Integer> ();

          byte      objectAreaCount;
          AEERECT      pObjectArea[];
          byte      attackAreaCount;
          AEERECT      pAttackArea[];
          byte      demageAreaCount;
          AEERECT      pDemageArea[];
  }

 
  //STAvatarInfo on STSpriteData
  class STAvatarInfo
  {
          byte	        cursor;
          byte	        avatarCount;
          byte	        reserved;
          byte            colorTableCursor;
          int[]       pidResIDList;
  }
 
  //STFrameLink on STAni
  class STFrameLink
  {
          byte x, y;              // 이동 pixel
          short index;            // 연결된 프레임
          byte delay;             // 프레임 지연 횟수
          short soundID;
          int actionFlag;
          Byte reserved;       // 예약.
    };




    //STAni on STSpriteData
    class STAni
    {
            /**
             * Read from the file ahead of the links and used as the array length; the step logic
             * compares against it.
             */
            int frameLinkCount;
            STFrameLink   pFrameLink[];
    }

    class STSpriteData
    {	     	     
     /**
      * imgCount sets the length of pImageID and, when avatars are used, of pidAvatarInfo.
      */
     short id;
     Byte imgCount;              	 // 이미지를 사용하는 수
     int[] pImageID; 
     
      
          short partSize;
          STPart pPart[];

          byte reserved1;
          short frameCount;
          STFrame pFrame[];
         
          byte aniCount;
          STAni pAni[];
          
          /**
           * Set from the file's avatar flag; pidAvatarInfo is only allocated when this is true.
           */
          boolean bUseAvatar;
          short	reserved2;
          STAvatarInfo pidAvatarInfo[];
    }
}
