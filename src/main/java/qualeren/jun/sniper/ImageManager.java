/*
 * Draws bitmaps, digit strips, filled shapes, lines and text onto an Android Canvas, with one
 * shared Paint used by every draw call. The effect setters only store flags and values in fields.
 * drawBmpPixel then applies reverse, rotation, alpha and scale to one source region, draws it
 * through DrawBMP, and calls InitBMPConfig. Effects must therefore be set before each drawBmpPixel
 * call and last for that single draw. Color, style and alpha left on the Paint by one call carry
 * into later calls.
 */
package qualeren.jun.sniper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class ImageManager {
	final static String TAG ="ImageManager";
	
	//for Draw
	Paint paint;
	RectF rect;
	
	//for ImageEffect
	boolean fRotate;
	boolean fReverse;
	boolean fScale;
	boolean fAlpha;
	boolean fGamma;
	
	int rotateValue;
	float widthScale;
	float heightScale;
	int reverseType;
	float alphaValue;
	float gammaValue;
	
	int []ImageFrameBuffer;
	
	public ImageManager(){
		paint = new Paint();
		rect = new RectF();
		fRotate=false;
		fReverse=false;
		fScale=false;
		fAlpha=false;
		fGamma=false;
		widthScale=1.0f;
		heightScale=1.0f;
	}
	
	//winX: 끝 점 좌표
	//num:보여줄 숫자	, numw:숫자 폭, numh: 숫자 높이, space:숫자 간격, align_arg:앵커 값
	//returnVal:보여준 총 폭 크기
	public int DrawNum(Canvas canvas, Bitmap img, int winX, int winY, int numw, int numh, int space, int num, int align_arg)
	{
		int tmpnum=num;
		int numcnt=0;
		int sumw=0;
		// 낮은 자리부터 오른쪽 끝에서 왼쪽으로 그린다.
		do{
			int i=tmpnum%10;
			tmpnum/=10;
			DrawBMP(canvas, img, winX-(numw+space)*numcnt-numw, winY, 0, i*numh, numw, numh, 1, 1);
			numcnt++;
			sumw+=numw+space;
		}while(tmpnum>0);
		return sumw;
	}
	
	public int DrawNum(Canvas canvas, Bitmap img, int winX, int winY, int numw, int numh, int space, int num)
	{
		int tmpnum=num;
		int numcnt=0;
		int sumw=0;
		// The first pass only counts digits so the array can be sized. The second pass fills it
		// least significant digit first.
		do{
			tmpnum/=10;
			numcnt++;
		}while(tmpnum!=0);//10자리 추출
		int []numarray=new int[numcnt];
		tmpnum=num; numcnt=0;
		do{
			int i=tmpnum%10;
			tmpnum/=10;
			numarray[numcnt++]=i;
		}while(tmpnum!=0);//10자리 추출
		for(int i=0; i<numcnt; i++)
		{
			// Digits are drawn most significant first, from left to right. For num=305, winX=100,
			// numw=10 and space=2, it draws 3 at x=64, 0 at x=76 and 5 at x=88. The last cell ends
			// at winX-space.
			DrawBMP(canvas, img, winX-(numcnt-i)*(space+numw), winY, 0, numarray[numcnt-i-1]*numh, numw, numh, 1, 1);
		}
		sumw+=(numw+space)*numcnt;
		return sumw;
	}
	
    // align_arg: 1=HCENTER, 2=VCENTER, 4=LEFT, 8=RIGHT, 0x10=TOP, 0x20=BOTTOM
    public void DrawImage(Canvas bg, Bitmap img, float x, float y, int align_arg)
    {
        // 실제 그려질 위치 x, y
    	float realposx=x, realposy=y;
    	
    	//========= 수평 정보 =================
    	// 이미지 크기를 얻는다.
    	int imgw=img.getWidth();
    	int imgh=img.getHeight();
        // 앵커 설정을 보고, 수평을 결정한다..
        if((align_arg&4)!=0){
        	realposx=x;
        }
        if((align_arg&8)!=0){
        	realposx = x - (imgw);
        }
        if((align_arg&0x10)!=0){
        	realposy=y;
        }
        if((align_arg&1)!=0){
        	realposx= x - (imgw/2);
        }
        // 앵커 설정을 보고, 수직을 결정한다.
        if((align_arg&0x20)!=0){
        	realposy=y-imgh;
        }
        if((align_arg&2)!=0){
        	realposy=y-imgh/2;
        }
    	Rect srcRect;
        srcRect = new Rect(0,0,imgw+0,imgh+0);
        RectF dstRect = new RectF(realposx, realposy, realposx+imgw, realposy+imgh);
        bg.drawBitmap(img, srcRect, dstRect, null);
    }
    
    /**
     * Anchors use bufw by bufh instead of the image size. The source is always the top-left bufw
     * by bufh of img. posx and posy only shift the destination.
     */
    public void DrawImage(Canvas bg, Bitmap img, float x, float y, float posx, float posy, float bufw, float bufh, int align_arg)
    {
    	float realposx=x, realposy=y;
        if((align_arg&4)!=0){
        	realposx=x;
        }
        if((align_arg&8)!=0){
        	realposx = x - (bufw);
        }
        if((align_arg&0x10)!=0){
        	realposy=y;
        }
        if((align_arg&1)!=0){
        	realposx= x - (bufw/2);
        }
        // 앵커 설정을 보고, 수직을 결정한다.
        if((align_arg&0x20)!=0){
        	realposy=y-bufh;
        }
        if((align_arg&2)!=0){
        	realposy=y-bufh/2;
        }
    	Rect srcRect;
        srcRect = new Rect(0,0,(int)bufw+0,(int)bufh+0);
        RectF dstRect = new RectF(realposx+posx, realposy+posy, realposx+posx+bufw, realposy+posy+bufh);
        bg.drawBitmap(img, srcRect, dstRect, null);
    }
    
  
	
	public void drawBmpPixel(Canvas canvas, Bitmap img, float posx, float posy, int dx,int dy, int dw, int dh)
	{
		boolean fdifdraw=false;
        Bitmap pBmpImageEffect = null;
        
        
        img.getWidth();
        img.getHeight();

        // The matrix stays identity unless a reverse is set. Case 3 flips both axes and falls into
        // default, which only breaks. Any other reverseType copies the region unchanged.
        Matrix sideInversion = new Matrix();
        
        if(fReverse)
        {
        	switch (reverseType) {
        	case 1:
        		sideInversion.setScale(-1,  1);
        		break;
        	case 2:
        		sideInversion.setScale( 1, -1);
        		break;
        	case 3:
        		sideInversion.setScale(-1, -1);
        	default:
        		break;
        	}
        	pBmpImageEffect = Bitmap.createBitmap(img, dx, dy, dw, dh, sideInversion, false);
			fdifdraw = true;
        }
        if (fRotate && rotateValue!=0)
        {
            // Without a reverse, the region is first cut out with the identity matrix. That way
            // the rotation below always works from a bitmap that starts at 0,0.
            if(!fdifdraw)
              pBmpImageEffect = Bitmap.createBitmap(img, dx, dy, dw, dh, sideInversion, false);
            sideInversion.setRotate(rotateValue);
            pBmpImageEffect = Bitmap.createBitmap(pBmpImageEffect, 0, 0, dw, dh, sideInversion, false);
            // A rotated bitmap has the size of the rotated bounds. For example, 90 degrees turns
            // 40x20 into 20x40, so the draw size must follow it.
            dw = pBmpImageEffect.getWidth();
            dh = pBmpImageEffect.getHeight();
            fdifdraw = true;
        }
             
        if (fAlpha) {
        	// The alpha stays on the shared Paint until InitBMPConfig restores 255 below.
        	paint.setAlpha((int)alphaValue);
        }

        // widthScale and heightScale are used even without SetBMPExtend, and they default
        // to 1.0.
        if (fdifdraw)
        	DrawBMP(canvas, pBmpImageEffect, posx, posy, 0,0, dw, dh, widthScale, heightScale);
        else
        	DrawBMP(canvas, img, posx, posy, dx,dy, dw, dh, widthScale, heightScale);
		// Resetting here is what limits every effect to this one draw.
		InitBMPConfig();
		
	}
	
	
	// Surface에 이미지를 그린다. X,Y 그리고 이미지 width, height
	public void DrawBMP(Canvas canvas, Bitmap img, float winX, float winY, int imgX, int imgY, int imgW, int imgH, float widthExpend, float heightExpend)
	{
		Rect srcInfo = new Rect(imgX, imgY, imgX + imgW,imgY + imgH);
		// Only the destination is scaled. For imgW=40 and widthExpend=1.5, the bitmap is drawn 60
		// pixels wide.
		RectF dstInfo = new RectF(winX, winY, (winX+imgW*widthExpend), (winY+imgH*heightExpend));
		canvas.drawBitmap(img, srcInfo,dstInfo, paint);
	}
	
	public void DrawBMP(Canvas canvas, Bitmap img, int winX, int winY, int imgX, int imgY, int imgW, int imgH, int widthExpend, int heightExpend)
	{
		Rect srcInfo = new Rect(imgX, imgY, imgX + imgW,imgY + imgH);
		Rect dstInfo = new Rect(winX, winY, (winX+imgW*widthExpend), (winY+imgH*heightExpend));
		canvas.drawBitmap(img, srcInfo,dstInfo, paint);
	}

	public void setRotation(int degree)
	{
		fRotate=true;
		rotateValue=degree;
		
	}
	public void setReverse(int type)
	{
		fReverse=true;
		reverseType=type;
	}
	public void SetBMPExtend(float _widthScale, float _heightScale)
	{
		fScale=true;
		widthScale=_widthScale;
		heightScale=_heightScale;
	}
	public void SetBMPEffect(int value)
	{
		// 1: 좌우 반전, 2: 상하 반전
		if ( (value &0xff & 0x01) != 0 ) {
			setReverse(1);	
		}
		if ( (value &0xff & 0x02) != 0 ) {
			setReverse((value & 0x01) != 0 ? 3 : 2);
		}
	}
	public void SetBMPAlpha(float value)
	{
        // Maps a percentage from 0 to 100 onto 0 to 255. For example, 50 gives 127.5, which
        // drawBmpPixel truncates to 127.
        if (value == 100.0)
        {
        	fAlpha=true; alphaValue = 255;
        }
        else
        {
        	fAlpha=true; alphaValue = (255*value)/100;//pAlpha 0 ~ 100
        }
	}
	public void SetBMPGamma(float value)
	{
		fGamma=true; gammaValue = value;
	}
	public void InitBMPConfig()
	{
		fRotate=false;
		fScale=false;
		fAlpha=false;
		fReverse=false;
		fGamma=false;
		widthScale=1.0f;
		heightScale=1.0f;
		
		paint.setAlpha(255);
	}
	public void fillRect(Canvas canvas, int x, int y, int w, int h, int Color)
	{
		// OR-ing in 0xff000000 forces full opacity, so callers pass an RGB value. The FILL style
		// and this color stay on the Paint for later calls.
		paint.setColor(0xff000000 | Color);
		paint.setStyle(Paint.Style.FILL);
		rect.set(x, y, x + w, y + h);
		canvas.drawRect(rect, paint);
	}
	
	public void DrawLine(Canvas canvas, float startx, float starty, float endx, float endy, int color)
	{
		paint.setColor(0xff000000 | color);
		canvas.drawLine(startx, starty, endx, endy, paint);
	}
	
	public void fillRect(Canvas canvas, float x, float y, int w, int h, int color)
	{
		paint.setColor(0xff000000 | color);
		paint.setStyle(Paint.Style.FILL);
		rect.set(x, y, w + x, h + y);
		canvas.drawRect(rect, paint);
	}
	public void fillRect(Canvas canvas, RectF _rect, int color)
	{
		paint.setColor(0xff000000 | color);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(_rect, paint);
	}
	public void fillArc(Canvas canvas, float x, float y, float w, float h, int Color)
	{
		paint.setColor(0xff000000 | Color);
		paint.setStyle(Paint.Style.FILL);
		rect.set(x, y, x + w, y + h);
		canvas.drawArc(rect, 0, 360, true	, paint);
	}
	
	public void drawString(Canvas canvas, String str, int x, int y, int Color, Paint.Align value)
	{
		// Antialiasing, text alignment and the fixed size 22 all stay on the shared Paint after
		// this call.
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(value);
		paint.setTextSize(22);
		paint.setColor(0xff000000 | Color);
		canvas.drawText(str, x, y, paint);
	}
}
