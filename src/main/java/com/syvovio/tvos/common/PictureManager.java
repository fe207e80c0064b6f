/*
 * Exposes the TV's picture settings as typed getters and setters over a remote service. Most
 * methods forward to mTVService.chtvCommonApi or chtvCommonApiIntArr. Each such call passes the
 * PICTURE group, an ENUMTVPicApi ordinal as the item, OUT to read or IN/NON to write, and either
 * one int or an int array. Values that must fall in a fixed range throw IllegalValueException when
 * a setter is given one outside it, or when a getter reads one back outside it. A caught
 * RemoteException is printed and becomes false, -1, 0 or a zero-filled array, depending on the
 * method. One shared instance comes from getInstance, and that call must happen first so the
 * static service handle is set; PC-mode auto-tune adds a static listener that the static
 * onPcAutoTune methods notify.
 */
package com.syvovio.tvos.common;

import android.graphics.Rect;
import android.os.RemoteException;
import android.util.Log;

import com.syvovio.tvos.common.exception.IllegalValueException;
import com.syvovio.tvos.model.ChOsType.ENUM4X3EdgeMode;
import com.syvovio.tvos.model.ChOsType.ENUMCallBackItem;
import com.syvovio.tvos.model.ChOsType.ENUMColorTempMode;
import com.syvovio.tvos.model.ChOsType.ENUMOverScanMode;
import com.syvovio.tvos.model.ChOsType.ENUMPictureMode;
import com.syvovio.tvos.model.ChOsType.ENUMResolution;
import com.syvovio.tvos.model.ChOsType.ENUMScreenProtectMode;
import com.syvovio.tvos.model.ChOsType.ENUMTVPicApi;
import com.syvovio.tvos.model.ChOsType.ENUMZoomMode;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.ENUMTVApiType;
import com.syvovio.tvos.service.ITVService;
import com.syvovio.tvos.service.TVCallBackHandler;

public class PictureManager {
    /**
     * Log tag for the debug lines written by getOverScanWindow and resetPictureColorSpace.
     */
    private static final String TAG = "[TVOS]PictureManager";
    /**
     * Null until the first getInstance call; nothing in this class replaces or clears it
     * afterwards.
     */
    private static volatile PictureManager _pictureManager = null;	
    /**
     * Every service call goes through this handle. It is set only on the first getInstance call,
     * so a later call with a different service leaves the first one in place.
     */
    private static ITVService mTVService = null;
    /**
     * Holds at most one auto-tune listener at a time, and a new add replaces the previous one. It
     * is static so the static onPcAutoTune methods can reach it without an instance.
     */
    private static IPcModeAutoTuneListener mPcAutoTuneListener = null;

    /**
     * The tvService argument only matters on the very first call, because later calls return the
     * existing manager without storing it. Every instance method dereferences mTVService, so a
     * null passed on that first call cannot be corrected by a later call.
     */
    protected static PictureManager getInstance(ITVService tvService){
        // Double-checked locking on a volatile field, published after the service is stored. Both
        // fields are static, so every caller shares one manager and one service handle.
        if (_pictureManager == null) {
            synchronized (PictureManager.class) {
                if (_pictureManager == null) {
                    mTVService = tvService;
                    _pictureManager = new PictureManager();
                }
            }
        }

        return _pictureManager;
    }

    /**
     * Private, so the only way to get a manager is getInstance, which stores the service before
     * building one.
     */
    private PictureManager() {

    }

    /**
     * Reads the mode as an ordinal and maps it back through ENUMPictureMode.values(). Any reply
     * outside the USER..BRIGHT ordinal span throws instead of indexing the array.
     */
    public ENUMPictureMode getPictureMode() throws IllegalValueException {
    	int iPictureMode = -1;
        try {
			iPictureMode = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.PICTURE_MODE.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        // If the service call throws, iPictureMode stays -1 and fails this check, so a failed call
        // throws instead of reading back as a valid mode.
        if( iPictureMode > ENUMPictureMode.CH_PICTURE_MODE_BRIGHT.ordinal() 
        		|| iPictureMode < ENUMPictureMode.CH_PICTURE_MODE_USER.ordinal()) {
        	throw(new IllegalValueException());
        } else {
            // The index is in bounds because the check above keeps it between two valid ordinals.
            // For example, a reply of 2 inside that span yields values()[2], the third constant.
            return ENUMPictureMode.values()[iPictureMode];
        }
    }

    /**
     * A null mode throws NullPointerException at ordinal() before the range check. Success here is
     * any nonzero reply, so a reply of 2 gives true, and ret stays 0 when the call throws, which
     * gives false.
     */
    public boolean setPictureMode(ENUMPictureMode enPictureMode) throws IllegalValueException {
		int ret = 0;
    	int iPictureMode = enPictureMode.ordinal();
    	
    	// Rejects any constant whose ordinal lies outside the USER..BRIGHT span, so such constants
    	// are never sent to the service.
    	if (iPictureMode > ENUMPictureMode.CH_PICTURE_MODE_BRIGHT.ordinal()
        		|| iPictureMode < ENUMPictureMode.CH_PICTURE_MODE_USER.ordinal()){
    		throw (new IllegalValueException());
       } else {
		   try {
			   ret = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.PICTURE_MODE.ordinal(), ENUMTVApiType.IN, iPictureMode);
		   } catch (RemoteException e) {
			   e.printStackTrace();
		   }
	   }
       return ret != 0;
    }

    /**
     * Sends OUT with a dummy 0 argument and returns the reply unchanged when it lies inside
     * 0..100.
     */
    public int getBrightness() throws IllegalValueException {
		int brightness = -1;
        try {
			brightness = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.BRIGHTNESS.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        // Getters in the 0..100 group start at -1, so a failed call fails this check and throws
        // instead of reading back as a real 0.
        if( brightness < 0 || brightness > 100) {
        	throw(new IllegalValueException());
        } else {
            return brightness;
        }
    }

    /**
     * Out-of-range input throws before the service is contacted. Success needs a reply of exactly
     * 1, so 0 or any other code returns false, as does a RemoteException. The initial true is
     * overwritten on every path that returns. The other 0..100 setters below share this shape.
     */
    public boolean setBrightness(int value) throws IllegalValueException {
		boolean ret = true;
    	
    	if (value < 0 || value > 100){
    		throw (new IllegalValueException());
       } else {
		   try {
			   int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.BRIGHTNESS.ordinal(), ENUMTVApiType.IN, value);
			   ret = (rst == 1);
		   } catch (RemoteException e) {
			   ret = false;
			   e.printStackTrace();
		   }
	   }
       return ret;
    }

    /**
     * Same read-then-range-check steps as getBrightness, on the CONTRAST item: a reply of 101
     * throws, while 0 and 100 are returned.
     */
    public int getContrast() throws IllegalValueException {
		int contrast = -1;
        try {
			contrast = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.CONTRAST.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( contrast < 0 || contrast > 100) {
        	throw(new IllegalValueException());
        } else {
            return contrast;
        }
    }

    /**
     * Same 0..100 check and exactly-1 success rule as setBrightness, on the CONTRAST item.
     */
    public boolean setContrast(int value) throws IllegalValueException {
		boolean ret = true;
    	
    	if (value < 0 || value > 100){
    		throw (new IllegalValueException());
       } else {
		   try {
			   int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.CONTRAST.ordinal(), ENUMTVApiType.IN, value);
			   ret = (rst == 1);
		   } catch (RemoteException e) {
			   ret = false;
			   e.printStackTrace();
		   }
	   }
       return ret;
    }

    /**
     * Same 0..100 read check as getBrightness, on the SHARPNESS item.
     */
    public int getSharpness() throws IllegalValueException {
		int sharpness = -1;
        try {
			sharpness = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.SHARPNESS.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( sharpness < 0 || sharpness > 100) {
        	throw(new IllegalValueException());
        } else {
            return sharpness;
        }
    }

    /**
     * Same 0..100 check and exactly-1 success rule as setBrightness, on the SHARPNESS item.
     */
    public boolean setSharpness(int value) throws IllegalValueException {
		boolean ret = true;
    	
    	if (value < 0 || value > 100){
    		throw (new IllegalValueException());
       } else {
		   try {
			   int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.SHARPNESS.ordinal(), ENUMTVApiType.IN, value);
			   ret = (rst == 1);
		   } catch (RemoteException e) {
			   ret = false;
			   e.printStackTrace();
		   }
	   }
       return ret;
    }

    /**
     * Same 0..100 read check as getBrightness, on the SATURATION item.
     */
    public int getSaturation() throws IllegalValueException {
		int saturation = -1;
        try {
			saturation = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.SATURATION.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( saturation < 0 || saturation > 100) {
        	throw(new IllegalValueException());
        } else {
            return saturation;
        }
    }

    /**
     * Same 0..100 check and exactly-1 success rule as setBrightness, on the SATURATION item.
     */
    public boolean setSaturation(int value) throws IllegalValueException {
		boolean ret = true;
    	
    	if (value < 0 || value > 100){
    		throw (new IllegalValueException());
       } else {
		   try {
			   int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.SATURATION.ordinal(), ENUMTVApiType.IN, value);
			   ret = (rst == 1);
		   } catch (RemoteException e) {
			   ret = false;
			   e.printStackTrace();
		   }
	   }
       return ret;
    }

    /**
     * Hue uses a signed -50..50 scale instead of 0..100, so negative replies are valid. For
     * example, -20 is returned as is, while 51 or -51 throws.
     */
    public int getHue() throws IllegalValueException {
		int hue = 0;
        try {
			hue = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.HUE.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( hue < -50 || hue > 50) {
        	throw(new IllegalValueException());
        } else {
            return hue;
        }
    }

    /**
     * Accepts -50..50 inclusive. For example, setHue(-50) is sent and setHue(-51) throws; success
     * still needs a reply of exactly 1.
     */
    public boolean setHue(int value) throws IllegalValueException {
		boolean ret = true;
    	
    	if (value < -50 || value > 50){
    		throw (new IllegalValueException());
       } else {
		   try {
			   int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.HUE.ordinal(), ENUMTVApiType.IN, value);
			   ret = (rst == 1);
		   } catch (RemoteException e) {
			   ret = false;
			   e.printStackTrace();
		   }
	   }
       return ret;
    }

    /**
     * Maps the reply through ENUMZoomMode.values() after checking that it lies between the FULl
     * and MOVIES ordinals.
     */
    public ENUMZoomMode getZoomMode() throws IllegalValueException {
		int iZoomMode = -1;
    	
        try {
			iZoomMode = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.ZOOM_MODE.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}
        // A failed call leaves -1, which fails here and throws.
        if (iZoomMode < ENUMZoomMode.CH_ZOOM_MODE_FULl.ordinal() 
        		|| iZoomMode > ENUMZoomMode.CH_ZOOM_MODE_MOVIES.ordinal() ){
        	throw (new IllegalValueException());
         } else {
        	return ENUMZoomMode.values()[iZoomMode];
        }
    }

    /**
     * A null mode throws NullPointerException at ordinal(). Constants outside the FULl..MOVIES
     * span throw IllegalValueException, and the write counts as done only on a reply of 1.
     */
    public boolean setZoomMode(ENUMZoomMode enZoomMode) throws IllegalValueException {
		boolean ret = true;
    	int iZoomMode = enZoomMode.ordinal();
    	
    	if (iZoomMode < ENUMZoomMode.CH_ZOOM_MODE_FULl.ordinal() 
        		|| iZoomMode > ENUMZoomMode.CH_ZOOM_MODE_MOVIES.ordinal() ){
        	throw (new IllegalValueException());
         } else {
			 try {
				 int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.ZOOM_MODE.ordinal(), ENUMTVApiType.IN, iZoomMode);
				 ret = (rst == 1);
			 } catch (RemoteException e) {
				 ret = false;
				 e.printStackTrace();
			 }
		 }
       return ret;
    }

    /**
     * Sends the same ZOOM_MODE IN request as setZoomMode, with the same range check and the same
     * reply rule, so both give the same result for a given mode.
     */
    public boolean updateZoomMode(ENUMZoomMode enZoomMode) throws IllegalValueException {
		boolean ret = true;
    	
    	int iZoomMode = enZoomMode.ordinal();
    	
    	if( iZoomMode < ENUMZoomMode.CH_ZOOM_MODE_FULl.ordinal()
        		|| iZoomMode > ENUMZoomMode.CH_ZOOM_MODE_MOVIES.ordinal() ){
    		throw(new IllegalValueException());
        } else {
			try {
				int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.ZOOM_MODE.ordinal(), ENUMTVApiType.IN, iZoomMode);
				ret = (rst == 1);
			} catch (RemoteException e) {
				ret = false;
				e.printStackTrace();
			}
        }
        return ret;
    }

    /**
     * Passes a two-element array to the OUT call and returns that same array. The call's own
     * return code is not looked at, and if the call throws, both elements keep their default 0.
     */
    public int[] getCinemaZoomParas() throws IllegalValueException {
		int cinemaParas[] = new int[2];
        try {
			mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.CINEMA_ZOOM_PARAS.ordinal(), ENUMTVApiType.OUT, cinemaParas);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        return cinemaParas;
    }

    /**
     * Packs posY into index 0 and size into index 1, the same order getCinemaZoomParas hands back.
     * For example, setCinemaZoomParas(12, 80) sends {12, 80}. Neither value is range-checked.
     */
    public boolean setCinemaZoomParas(int posY, int size) throws IllegalValueException {
		boolean ret = true;
    	int vale[] = new int[2];
    	
    	vale[0] = posY;
    	vale[1] = size;
        	
    	try {
			int rst = mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.CINEMA_ZOOM_PARAS.ordinal(), ENUMTVApiType.IN, vale);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * Returns the raw reply with no range check. The local starts at 0, so a RemoteException
     * yields 0.
     */
    public int getPanoZoomPos() throws IllegalValueException {
		int iPanoPos = 0;
    	
        try {
			iPanoPos = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.PANO_ZOOM_POS.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}
        return iPanoPos;
    }

    /**
     * Passes pos unchanged with no range check; only a reply of exactly 1 counts as success.
     */
    public boolean setPanoZoomPos(int pos) throws IllegalValueException {
		boolean ret = true;
    	
    	try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.PANO_ZOOM_POS.ordinal(), ENUMTVApiType.IN, pos);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * Index 0 holds X and index 1 holds Y, mirroring setPicturePosition. On a RemoteException the
     * array comes back as {0, 0}.
     */
    public int[] getPicturePosition() throws IllegalValueException {
		int position[] = new int[2];
    	
        try {
			mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.PICTURE_POSITION.ordinal(), ENUMTVApiType.OUT, position);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

       return position;
    }

    /**
     * For example, setPicturePosition(3, -4) sends {3, -4}. No bounds are enforced, so negative
     * offsets reach the service unchanged.
     */
    public boolean setPicturePosition(int posX, int posY) throws IllegalValueException {
		boolean ret = true;
    	int vale[] = new int[2];
    	
    	vale[0] = posX;
    	vale[1] = posY;
    	
    	try {
			int rst = mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.PICTURE_POSITION.ordinal(), ENUMTVApiType.IN, vale);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * Writes {0, 0} to the same CINEMA_ZOOM_PARAS item, which matches setCinemaZoomParas(0, 0).
     * With nothing to range-check, it declares no IllegalValueException.
     */
    public boolean resetCinemaZoomParas() {
		boolean ret = true;
    	int vale[] = new int[2];
    	
    	vale[0] = 0;
    	vale[1] = 0;
    	
    	try {
			int rst = mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.CINEMA_ZOOM_PARAS.ordinal(), ENUMTVApiType.IN, vale);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
		return ret;
    }

    /**
     * Same request as setPanoZoomPos(0): an IN write of 0 to PANO_ZOOM_POS, successful only on a
     * reply of 1.
     */
    public boolean resetPanoZoomPos(){
		boolean ret = true;
    	int vale = 0;

    	try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.PANO_ZOOM_POS.ordinal(), ENUMTVApiType.IN, vale);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
		return ret;
    }

    /**
     * Maps the reply through ENUMOverScanMode.values() once it lies between the STANDARD and HIGH
     * ordinals; a reply outside that span, including the -1 left by a failed call, throws.
     */
    public ENUMOverScanMode getOverScanMode() throws IllegalValueException {
		int iOverScanMode = -1;
    	
        try {
			iOverScanMode = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.OVERSCAN_MODE.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if (iOverScanMode < ENUMOverScanMode.CH_OVERSCAN_MODE_STANDARD.ordinal()
        		|| iOverScanMode > ENUMOverScanMode.CH_OVERSCAN_MODE_HIGH.ordinal()) {
        	throw(new IllegalValueException());
        } else {
            return ENUMOverScanMode.values()[iOverScanMode];
        }
    }

    /**
     * A null mode throws NullPointerException at ordinal(). Constants outside STANDARD..HIGH throw
     * before any call, and success needs a reply of exactly 1.
     */
    public boolean setOverScanMode(ENUMOverScanMode overScanMode) throws IllegalValueException {
		boolean ret = true;
    	
    	int iOverScanMode = overScanMode.ordinal();
    	if(iOverScanMode < ENUMOverScanMode.CH_OVERSCAN_MODE_STANDARD.ordinal()
        		|| iOverScanMode > ENUMOverScanMode.CH_OVERSCAN_MODE_HIGH.ordinal()) {
        	throw(new IllegalValueException());
        } else {
			try {
				int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.OVERSCAN_MODE.ordinal(), ENUMTVApiType.IN, iOverScanMode);
				ret = (rst == 1);
			} catch (RemoteException e) {
				ret = false;
				e.printStackTrace();
			}
        }
        return ret;
    }

    /**
     * The array order is left, top, right, bottom, matching setOverScanWindow. For example, a
     * reply {5, 8, 100, 60} becomes a Rect with left 5, top 8, right 100 and bottom 60. A
     * RemoteException leaves all four sides at 0.
     */
    public Rect getOverScanWindow() {
		int position[] = new int[4];
		Rect rRect = new Rect();

    	Log.d(TAG, "getOverScanWindow");
        try {
			mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.OVERSCAN_WINDOW.ordinal(), ENUMTVApiType.OUT, position);
        } catch (RemoteException e) {
			e.printStackTrace();
		}
        rRect.left = position[0];
        rRect.top = position[1];
        rRect.right = position[2];
        rRect.bottom = position[3];


        return rRect;
    }

    /**
     * A null Rect throws NullPointerException when its fields are read, before any call. The sides
     * are sent as given, with no check that left is below right or top below bottom.
     */
    public boolean setOverScanWindow(Rect overScanRect) throws IllegalValueException {
		boolean ret = true;
    	int position[] = new int[4];

                position[0] = overScanRect.left;
                position[1] = overScanRect.top;
                position[2] = overScanRect.right;
                position[3] = overScanRect.bottom;
    	
    	try {
			int rst = mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.OVERSCAN_WINDOW.ordinal(), ENUMTVApiType.IN, position);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * Uses its own RESET_OVERSCAN_WINDOW item with a 0 argument instead of writing a zero Rect
     * through OVERSCAN_WINDOW.
     */
    public boolean resetOverScanWindow() {
		boolean ret = true;
        
        try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.RESET_OVERSCAN_WINDOW.ordinal(), ENUMTVApiType.IN, 0);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
        
        return ret;
    }

    /**
     * Maps the reply through ENUMColorTempMode.values() once it lies between the USER and WARM
     * ordinals.
     */
    public ENUMColorTempMode getColorTemperature() throws IllegalValueException {
		int iColorTemp = -1;
    	
        try {
			iColorTemp = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.COLOR_TEMPERATURE.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}
        // As in picture mode and zoom mode, a failed call's -1 fails here and throws.
        if (iColorTemp > ENUMColorTempMode.CH_COLOR_TEMP_WARM.ordinal()
        		|| iColorTemp < ENUMColorTempMode.CH_COLOR_TEMP_USER.ordinal() ){
        	throw (new IllegalValueException());
         } else {
            return ENUMColorTempMode.values()[iColorTemp];
        }
    }

    /**
     * A null value throws NullPointerException at ordinal(). Constants outside USER..WARM throw,
     * and a reply other than 1 returns false.
     */
    public boolean setColorTemperature(ENUMColorTempMode enColorTemp) throws IllegalValueException {
		boolean ret = true;
    	
    	int iColorTemp = enColorTemp.ordinal();
    	
        if (iColorTemp > ENUMColorTempMode.CH_COLOR_TEMP_WARM.ordinal()
        		|| iColorTemp < ENUMColorTempMode.CH_COLOR_TEMP_USER.ordinal() ){
        	throw (new IllegalValueException());
         } else {
			 try {
				 int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.COLOR_TEMPERATURE.ordinal(), ENUMTVApiType.IN, iColorTemp);
				 ret = (rst == 1);
			 } catch (RemoteException e) {
				 ret = false;
				 e.printStackTrace();
			 }
		 }
       return ret;
    }

    /**
     * The red, green and blue offset and gain pairs from here on all use the 0..100 read check and
     * the exactly-1 write rule seen on brightness, each on its own item.
     */
    public int getRedOffset() throws IllegalValueException {
		int redoffset = -1;
    	
        try {
			redoffset = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.ROFFSET.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( redoffset < 0 || redoffset > 100) {
        	throw(new IllegalValueException());
        } else {
            return redoffset;
        }
    }

    /**
     * Rejects values outside 0..100 before the call; for example, setRedOffset(100) is sent and
     * setRedOffset(101) throws.
     */
    public boolean setRedOffset(int value) throws IllegalValueException {
		boolean ret = true;
    	
    	if (value < 0 || value > 100){
    		throw (new IllegalValueException());
    	} else {
    		try {
				int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.ROFFSET.ordinal(), ENUMTVApiType.IN, value);
				ret = (rst == 1);
			} catch (RemoteException e) {
				ret = false;
				e.printStackTrace();
			}
    	}
    	
       return ret;
    }

    /**
     * Same 0..100 read check, on the RGAIN item.
     */
    public int getRedGain() throws IllegalValueException {
		int redGain = -1;
    	
        try {
			redGain = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.RGAIN.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( redGain < 0 || redGain > 100) {
        	throw(new IllegalValueException());
        } else {
            return redGain;
        }
    }

    /**
     * Same 0..100 check and exactly-1 success rule, on the RGAIN item.
     */
    public boolean setRedGain(int value) throws IllegalValueException {
		boolean ret = true;
    	
    	if (value < 0 || value > 100){
    		throw (new IllegalValueException());
    	} else {
			try {
				int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.RGAIN.ordinal(), ENUMTVApiType.IN, value);
				ret = (rst == 1);
			} catch (RemoteException e) {
				ret = false;
				e.printStackTrace();
			}
    	}
    	
       return ret;
    }

    /**
     * Same 0..100 read check, on the GOFFSET item.
     */
    public int getGreenOffset() throws IllegalValueException {
		int greenOffset = -1;
    	
        try {
			greenOffset = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.GOFFSET.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( greenOffset < 0 || greenOffset > 100) {
        	throw(new IllegalValueException());
        } else {
            return greenOffset;
        }
    }

    /**
     * Same 0..100 check and exactly-1 success rule, on the GOFFSET item.
     */
    public boolean setGreenOffset(int value) throws IllegalValueException {
		boolean ret = true;
    	
    	if (value < 0 || value > 100){
    		throw (new IllegalValueException());
    	} else {
			try {
				int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.GOFFSET.ordinal(), ENUMTVApiType.IN, value);
				ret = (rst == 1);
			} catch (RemoteException e) {
				ret = false;
				e.printStackTrace();
			}
    	}
    	
       return ret;
    }

    /**
     * Same 0..100 read check, on the GGAIN item.
     */
    public int getGreenGain() throws IllegalValueException {
		int greenGain = -1;
    	
        try {
			greenGain = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.GGAIN.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( greenGain < 0 || greenGain > 100) {
        	throw(new IllegalValueException());
        } else {
            return greenGain;
        }
    }

    /**
     * Same 0..100 check and exactly-1 success rule, on the GGAIN item.
     */
    public boolean setGreenGain(int value) throws IllegalValueException {
		boolean ret = true;
    	
    	if (value < 0 || value > 100){
    		throw (new IllegalValueException());
    	} else {
    		try {
				int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.GGAIN.ordinal(), ENUMTVApiType.IN, value);
				ret = (rst == 1);
			} catch (RemoteException e) {
				ret = false;
				e.printStackTrace();
			}
    	}
       return ret;
    }

    /**
     * Same 0..100 read check, on the BOFFSET item.
     */
    public int getBlueOffset() throws IllegalValueException {
		int blueOffset = -1;
    	
        try {
			blueOffset = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.BOFFSET.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( blueOffset < 0 || blueOffset > 100) {
        	throw(new IllegalValueException());
        } else {
            return blueOffset;
        }
    }

    /**
     * Same 0..100 check and exactly-1 success rule, on the BOFFSET item.
     */
    public boolean setBlueOffset(int value) throws IllegalValueException {
		boolean ret = true;
    	
    	if (value < 0 || value > 100){
    		throw (new IllegalValueException());
    	} else {
			try {
				int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.BOFFSET.ordinal(), ENUMTVApiType.IN, value);
				ret = (rst == 1);
			} catch (RemoteException e) {
				ret = false;
				e.printStackTrace();
			}
    	}
    	
       return ret;
    }

    /**
     * Same 0..100 read check, on the BGAIN item.
     */
    public int getBlueGain() throws IllegalValueException {
		int blueGain = -1;
    	
        try {
			blueGain = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.BGAIN.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( blueGain < 0 || blueGain > 100) {
        	throw(new IllegalValueException());
        } else {
            return blueGain;
        }
    }

    /**
     * Same 0..100 check and exactly-1 success rule, on the BGAIN item.
     */
    public boolean setBlueGain(int value) throws IllegalValueException {
		boolean ret = true;
    	
    	if (value < 0 || value > 100){
    		throw (new IllegalValueException());
    	} else {
			try {
				int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.BGAIN.ordinal(), ENUMTVApiType.IN, value);
				ret = (rst == 1);
			} catch (RemoteException e) {
				ret = false;
				e.printStackTrace();
			}
    	}
    	
       return ret;
    }

    /**
     * Flag getters treat only a reply of 1 as on. A reply of 0, any other code, and a
     * RemoteException all read as false, so false cannot tell an off flag from a failed call.
     */
    public boolean getNRFlag() throws IllegalValueException {
		boolean ret = true;
    	
    	try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.NR_FLAG.ordinal(), ENUMTVApiType.OUT, 0);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * Encodes the flag as 1 or 0 and reports success only when the reply is exactly 1.
     */
    public boolean setNRFlage(boolean flag) throws IllegalValueException {
		boolean ret = true;
    	int vale = (flag) ? 1:0;
    	
		try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.NR_FLAG.ordinal(), ENUMTVApiType.IN, vale);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * Same 1-means-on rule as getNRFlag, on the PQ_INCREASE_FLAG item.
     */
    public boolean getPQIncreaseFlag() throws IllegalValueException {
		boolean ret = true;
    	
    	try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.PQ_INCREASE_FLAG.ordinal(), ENUMTVApiType.OUT, 0);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * Sends 1 for true and 0 for false; success only on a reply of 1.
     */
    public boolean setPQIncreaseFlag(boolean flag) throws IllegalValueException {
		boolean ret = true;
    	int vale = (flag) ? 1:0;
    	try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.PQ_INCREASE_FLAG.ordinal(), ENUMTVApiType.IN, vale);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * Same 0..100 read check, on the BACKLIGHT item.
     */
    public int getBackLight() throws IllegalValueException {
		int backLight = -1;
    	
        try {
			backLight = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.BACKLIGHT.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( backLight < 0 || backLight > 100) {
        	throw(new IllegalValueException());
        } else {
            return backLight;
        }
    }

    /**
     * Rejects values outside 0..100 before the call. Compare setFactoryBacklight, which passes its
     * argument without any check.
     */
    public boolean setBackLight(int value) throws IllegalValueException {
		boolean ret = true;
    	
    	if (value < 0 || value > 100){
    		throw (new IllegalValueException());
    	} else {
			try {
				int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.BACKLIGHT.ordinal(), ENUMTVApiType.IN, value);
				ret = (rst == 1);
			} catch (RemoteException e) {
				ret = false;
				e.printStackTrace();
			}
    	}
    	
       return ret;
    }

    /**
     * Declares no IllegalValueException, but applies the same 1-means-on rule; a RemoteException
     * reads as false.
     */
    public boolean getDynamicDepthFlag() {
		boolean ret = true;
    	
    	try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.DYNAMIC_DEPTH_FLAG.ordinal(), ENUMTVApiType.OUT, 0);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * Sends 1 or 0 and needs a reply of exactly 1. This setter and its getter have no throws
     * clause.
     */
    public boolean setDynamicDepthFlag(boolean flag) {
		boolean ret = true;
    	int vale = (flag) ? 1:0;
    	
    	try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.DYNAMIC_DEPTH_FLAG.ordinal(), ENUMTVApiType.IN, vale);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * Returns the service's raw reply with no range check and no boolean conversion, so callers
     * see the service's own code; -1 comes back when the call throws.
     */
    public int getMemmcFlag() {
		int iMEMMCFlag = -1;
    	
    	try {
			iMEMMCFlag = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.MEMMC_FLAG.ordinal(), ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

       return iMEMMCFlag;
    }

    /**
     * Passes the int unchanged, so values other than 0 and 1 also reach the service; success is
     * still a reply of exactly 1.
     */
    public boolean setMemmcFlag(int flag) {
		boolean ret = true;
    	
    	try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.MEMMC_FLAG.ordinal(), ENUMTVApiType.IN, flag);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * Same 1-means-on rule as the other flag getters, on the BLACK_LEVEL_FLAG item.
     */
    public boolean getBlackLevelFlag() {
		boolean ret = true;
    	
    	try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.BLACK_LEVEL_FLAG.ordinal(), ENUMTVApiType.OUT, 0);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * Sends 1 or 0 and needs a reply of exactly 1.
     */
    public boolean setBlackLevelFlag(boolean flag) {
		boolean ret = true;
    	int vale = (flag) ? 1:0;
    	
    	try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.BLACK_LEVEL_FLAG.ordinal(), ENUMTVApiType.IN, vale);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * Read-only query with no setter. A reply of 1 is true, and anything else, including a failed
     * call, is false.
     */
    public boolean IsHDMI() {
		boolean ret = true;
    	
    	try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.IS_HDMI.ordinal(), ENUMTVApiType.OUT, 0);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

   	/**
   	 * Registers TVCallBackHandler for the auto-tune callback item and then stores the listener.
   	 * The listener is stored even if registration throws. A null argument still registers but
   	 * leaves no listener, so the static notifications do nothing.
   	 */
   	public void addPcModeAutoTuneListener (IPcModeAutoTuneListener pcModeAutoTuneListener){
    	try {
			mTVService.registerCallback(TVCallBackHandler.getInstance(), ENUMCallBackItem.CH_CALLBACK_AUTOTUNE.ordinal());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	mPcAutoTuneListener = pcModeAutoTuneListener;
	}
   	/**
   	 * Clears the listener before unregistering, so a notification that arrives while the
   	 * unregister call runs finds null and does nothing.
   	 */
   	public void delPcModeAutoTuneListener() {		
		mPcAutoTuneListener = null;
		try {
			mTVService.unregisterCallback(TVCallBackHandler.getInstance(), ENUMCallBackItem.CH_CALLBACK_AUTOTUNE.ordinal());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
   	}
   
   	/**
   	 * Installs the listener and registers the callback before sending the start command, so a
   	 * start notification can reach it. The command's reply is discarded and a RemoteException is
   	 * only printed, so the listener stays registered whether or not the start went through.
   	 */
   	public void startPcModeAutoTune(IPcModeAutoTuneListener pcModeAutoTuneListener) {
   		addPcModeAutoTuneListener(pcModeAutoTuneListener);
		try {
			mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.START_PCMODE_AUTO_TUNE.ordinal(), ENUMTVApiType.IN, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }

    /**
     * Called statically, not through the instance, and a no-op when no listener is set. The field
     * is read once, so a concurrent delPcModeAutoTuneListener cannot null it between the check
     * and the call.
     */
    public static void onPcAutoTuneStart() {
    	IPcModeAutoTuneListener listener = mPcAutoTuneListener;
    	if (listener != null) {
    		listener.onAutoTuneStart();
    	}

    }

    /**
     * Reads the field once, in the same way as onPcAutoTuneStart, and passes bResult through
     * unchanged.
     */
    public static void onPcAutoTuneOver(boolean bResult) {
    	IPcModeAutoTuneListener listener = mPcAutoTuneListener;
    	if (listener != null) {
    		listener.onAutoTuneOver(bResult);
    	}

    }

    /**
     * Same 0..100 read check, on the CLOCK item.
     */
    public int getClock() throws IllegalValueException {
		int clock = -1;
    	
        try {
			clock = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.CLOCK.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( clock < 0 || clock > 100) {
        	throw(new IllegalValueException());
        } else {
            return clock;
        }
    }

    /**
     * Same 0..100 check and exactly-1 success rule, on the CLOCK item.
     */
    public boolean setClock(int value) throws IllegalValueException {
		boolean ret = true;
    	
    	if (value < 0 || value > 100){
    		throw (new IllegalValueException());
       } else {
		   try {
			   int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.CLOCK.ordinal(), ENUMTVApiType.IN, value);
			   ret = (rst == 1);
		   } catch (RemoteException e) {
			   ret = false;
			   e.printStackTrace();
		   }
	   }
       return ret;
    }

    /**
     * Same 0..100 read check, on the PHASE item.
     */
    public int getPhase() throws IllegalValueException {
		int phase = -1;
    	
        try {
			phase = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.PHASE.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( phase < 0 || phase > 100) {
        	throw(new IllegalValueException());
        } else {
            return phase;
        }
    }

    /**
     * Same 0..100 check and exactly-1 success rule, on the PHASE item.
     */
    public boolean setPhase(int value) throws IllegalValueException {
		boolean ret = true;
    	
    	if (value < 0 || value > 100){
    		throw (new IllegalValueException());
       } else {
		   try {
			   int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.PHASE.ordinal(), ENUMTVApiType.IN, value);
			   ret = (rst == 1);
		   } catch (RemoteException e) {
			   ret = false;
			   e.printStackTrace();
		   }
	   }
       return ret;
    }

    /**
     * A reply of 1 means the flag is set; a failed call and any other reply both give false.
     */
    public boolean getPCModeFlag() throws IllegalValueException {
		boolean ret = true;
    	
    	try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.PCMODE_FLAG.ordinal(), ENUMTVApiType.OUT, 0);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * Sends 1 or 0 and reports success only on a reply of exactly 1.
     */
    public boolean setPCModeFlag(boolean flag) throws IllegalValueException {
		boolean ret = true;
    	int vale = (flag) ? 1:0;
    	
    	try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.PCMODE_FLAG.ordinal(), ENUMTVApiType.IN, vale);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * Maps the reply through ENUMResolution.values() once it lies between the 1024 and 1366
     * constants' ordinals; anything else, including the -1 left by a failed call, throws.
     */
    public ENUMResolution getResolution() throws IllegalValueException {
		int iResolution = -1;
    	
        try {
			iResolution = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.RESOLUTION.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( iResolution < ENUMResolution.CH_SELECT_RESOLUTION_1024.ordinal() 
        		|| iResolution > ENUMResolution.CH_SELECT_RESOLUTION_1366.ordinal() ) {
        	throw (new IllegalValueException());
       } else {
            return ENUMResolution.values()[iResolution];
       }
    }

    /**
     * Like setPictureMode, any nonzero reply counts as success, and a failed call leaves ret at 0,
     * giving false. A null value throws NullPointerException at ordinal().
     */
    public boolean setResolution(ENUMResolution enResolution) throws IllegalValueException {
		int ret = 0;
    	
    	int iResolution = enResolution.ordinal();
    	
    	if (iResolution < ENUMResolution.CH_SELECT_RESOLUTION_1024.ordinal() 
        		|| iResolution > ENUMResolution.CH_SELECT_RESOLUTION_1366.ordinal() ){
    		throw (new IllegalValueException());
       } else {
		   try {
			   ret = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.RESOLUTION.ordinal(), ENUMTVApiType.IN, iResolution);
		   } catch (RemoteException e) {
			   e.printStackTrace();
		   }
	   }
       return ret != 0;
    }

    /**
     * Same 1-means-on rule as the other flag getters, on the PIXEL_MOVE_FLAG item.
     */
    public boolean getPixelMoveFlag() throws IllegalValueException {
		boolean ret = true;

    	try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.PIXEL_MOVE_FLAG.ordinal(), ENUMTVApiType.OUT, 0);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * Sends 1 or 0 and needs a reply of exactly 1.
     */
    public boolean setPixelMoveFlag(boolean flag) throws IllegalValueException {
		boolean ret = true;

    	int vale = (flag) ? 1:0;
		try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.PIXEL_MOVE_FLAG.ordinal(), ENUMTVApiType.IN, vale);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * Maps the reply through ENUM4X3EdgeMode.values() once it lies between the OFF and GRAY_MOVE
     * ordinals; the -1 left by a failed call throws.
     */
    public ENUM4X3EdgeMode get4X3EdgeMode() throws IllegalValueException {
		int i4X3EdgeMode = -1;

        try {
			i4X3EdgeMode = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.FOURX3_EDGE_MODE.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( i4X3EdgeMode < ENUM4X3EdgeMode.CH_4X3_EDGE_MODE_OFF.ordinal()
        		|| i4X3EdgeMode > ENUM4X3EdgeMode.CH_4X3_EDGE_MODE_GRAY_MOVE.ordinal() ) {
        	throw(new IllegalValueException());
       } else {
            return ENUM4X3EdgeMode.values()[i4X3EdgeMode];
      }
    }

    /**
     * Any nonzero reply counts as success here, as in setPictureMode and setResolution; a failed
     * call returns false.
     */
    public boolean set4X3EdgeMode(ENUM4X3EdgeMode en4X3EdgeMode) throws IllegalValueException {
		int ret = 0;

        int i4X3EdgeMode = en4X3EdgeMode.ordinal();
        if( i4X3EdgeMode < ENUM4X3EdgeMode.CH_4X3_EDGE_MODE_OFF.ordinal()
        		|| i4X3EdgeMode > ENUM4X3EdgeMode.CH_4X3_EDGE_MODE_GRAY_MOVE.ordinal() ){
        	throw(new IllegalValueException());
       } else {
		   try {
			   ret = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.FOURX3_EDGE_MODE.ordinal(), ENUMTVApiType.IN, i4X3EdgeMode);
		   } catch (RemoteException e) {
			   e.printStackTrace();
		   }
	   }
       return ret != 0;
    }

    /**
     * Accepts replies between the PARTICLE and EYELOVE ordinals and throws for anything else.
     */
    public ENUMScreenProtectMode getScreenProtectMode() throws IllegalValueException {
		int iScreenProtectMode = -1;
    	
        try {
			// This value comes from a dedicated service method, not chtvCommonApi. If that method
			// throws, -1 is used, which fails the range check.
			iScreenProtectMode = mTVService.getScreenProtectMode();
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( iScreenProtectMode < ENUMScreenProtectMode.CH_SCREEN_PROTECT_MODE_PARTICLE.ordinal()
        		|| iScreenProtectMode > ENUMScreenProtectMode.CH_SCREEN_PROTECT_MODE_EYELOVE.ordinal()) {
        	throw (new IllegalValueException());
       } else {
            return ENUMScreenProtectMode.values()[iScreenProtectMode];
        }
    }

    /**
     * Returns the service's own boolean instead of comparing a code with 1, and false when the
     * call throws. The ordinal is computed a second time for the call, giving the same value that
     * was checked.
     */
    public boolean setScreenProtectMode(ENUMScreenProtectMode enScrPrt) throws IllegalValueException {
		boolean bResult = false;

    	int iScreenProtectMode = enScrPrt.ordinal();
    	
    	if( iScreenProtectMode < ENUMScreenProtectMode.CH_SCREEN_PROTECT_MODE_PARTICLE.ordinal()
        		|| iScreenProtectMode > ENUMScreenProtectMode.CH_SCREEN_PROTECT_MODE_EYELOVE.ordinal()) {
        	throw (new IllegalValueException());
         } else {
            try {
    		    bResult = mTVService.setScreenProtectMode(enScrPrt.ordinal());
            } catch (RemoteException e) {
    			e.printStackTrace();
    		}
         }

		return bResult;
    }

    /**
     * Same 1-means-on rule as the other flag getters, on the POWER_SAVE_FLAG item.
     */
    public boolean getPowerSaveFlag() throws IllegalValueException {
		boolean ret = true;
    	
    	try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.POWER_SAVE_FLAG.ordinal(), ENUMTVApiType.OUT, 0);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * Sends 1 or 0 and needs a reply of exactly 1.
     */
    public boolean setPowerSaveFlag(boolean flag) throws IllegalValueException {
		boolean ret = true;

    	int vale = (flag) ? 1:0;
		try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.POWER_SAVE_FLAG.ordinal(), ENUMTVApiType.IN, vale);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * Read-only, with the same 0..100 check as the other level getters; the -1 left by a failed
     * call throws.
     */
    public int getPowerConsumption() throws IllegalValueException {
		int powerConsumption = -1;
    	
        try {
			powerConsumption = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.POWER_CONSUMPTION.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( powerConsumption < 0 || powerConsumption > 100) {
        	throw(new IllegalValueException());
        } else {
            return powerConsumption;
        }
    }

    /**
     * Same 1-means-on rule as the other flag getters, on the EYE_LOVE_FLAG item.
     */
    public boolean getEyeLoveFlag() throws IllegalValueException {
		boolean ret = true;
    	
    	try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.EYE_LOVE_FLAG.ordinal(), ENUMTVApiType.OUT, 0);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * Sends 1 or 0 and needs a reply of exactly 1.
     */
    public boolean setEyeLoveFlag(boolean flag) throws IllegalValueException {
		boolean ret = true;

    	int vale = (flag) ? 1:0;
		try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.EYE_LOVE_FLAG.ordinal(), ENUMTVApiType.IN, vale);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * The seven color-room items from here on (skin, then R, G, B, Y, P, C) use the signed -50..50
     * scale that hue uses.
     */
    public int getColorRoomSkin() throws IllegalValueException {
		int colorRoomSkin = 0;

        try {
			colorRoomSkin = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.COLOR_ROOM_SKIN.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( colorRoomSkin < -50 || colorRoomSkin > 50) {
        	throw(new IllegalValueException());
        } else {
            return colorRoomSkin;
        }
    }

    /**
     * Accepts -50..50 inclusive and reports success only on a reply of exactly 1.
     */
    public boolean setColorRoomSkin(int value) throws IllegalValueException {
		boolean ret = true;
        if (value < -50 || value > 50){
    		throw (new IllegalValueException());
        } else {
            try {
				int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.COLOR_ROOM_SKIN.ordinal(), ENUMTVApiType.IN, value);
				ret = (rst == 1);
			} catch (RemoteException e) {
				ret = false;
				e.printStackTrace();
			}
        }
        
       return ret;
    }

    /**
     * Same -50..50 read check, on the COLOR_ROOM_R item.
     */
    public int getColorRoomR() throws IllegalValueException {
		int colorRoomRed = 0;

        try {
			colorRoomRed = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.COLOR_ROOM_R.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( colorRoomRed < -50 || colorRoomRed > 50) {
        	throw(new IllegalValueException());
        } else {
            return colorRoomRed;
        }
    }

    /**
     * Same -50..50 check and exactly-1 success rule, on the COLOR_ROOM_R item.
     */
    public boolean setColorRoomR(int value) throws IllegalValueException {
		boolean ret = true;
    	
    	if (value < -50 || value > 50){
    		throw (new IllegalValueException());
    	} else {
    		try {
				int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.COLOR_ROOM_R.ordinal(), ENUMTVApiType.IN, value);
				ret = (rst == 1);
			} catch (RemoteException e) {
				ret = false;
				e.printStackTrace();
			}
    	}

       return ret;
    }

    /**
     * Same -50..50 read check, on the COLOR_ROOM_G item.
     */
    public int getColorRoomG() throws IllegalValueException {
		int colorRoomGreen = 0;

        try {
			colorRoomGreen = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.COLOR_ROOM_G.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( colorRoomGreen < -50 || colorRoomGreen > 50) {
        	throw(new IllegalValueException());
        } else {
            return colorRoomGreen;
        }
    }

    /**
     * Same -50..50 check and exactly-1 success rule, on the COLOR_ROOM_G item.
     */
    public boolean setColorRoomG(int value) throws IllegalValueException {
		boolean ret = true;

        if (value < -50 || value > 50){
    		throw (new IllegalValueException());
       } else {
		   try {
			   int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.COLOR_ROOM_G.ordinal(), ENUMTVApiType.IN, value);
			   ret = (rst == 1);
		   } catch (RemoteException e) {
			   ret = false;
			   e.printStackTrace();
		   }
	   }
       return ret;
    }

    /**
     * Same -50..50 read check, on the COLOR_ROOM_B item.
     */
    public int getColorRoomB() throws IllegalValueException {
		int colorRoomBlue = 0;

        try {
			colorRoomBlue = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.COLOR_ROOM_B.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( colorRoomBlue < -50 || colorRoomBlue > 50) {
        	throw(new IllegalValueException());
        } else {
            return colorRoomBlue;
        }
    }

    /**
     * Same -50..50 check and exactly-1 success rule, on the COLOR_ROOM_B item.
     */
    public boolean setColorRoomB(int value) throws IllegalValueException {
		boolean ret = true;

        if (value < -50 || value > 50){
    		throw (new IllegalValueException());
        } else {
			try {
				int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.COLOR_ROOM_B.ordinal(), ENUMTVApiType.IN, value);
				ret = (rst == 1);
			} catch (RemoteException e) {
				ret = false;
				e.printStackTrace();
			}
        }

       return ret;
    }

    /**
     * Same -50..50 read check, on the COLOR_ROOM_Y item.
     */
    public int getColorRoomY() throws IllegalValueException {
		int colorRoomYellow = 0;

        try {
			colorRoomYellow = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.COLOR_ROOM_Y.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( colorRoomYellow < -50 || colorRoomYellow > 50) {
        	throw(new IllegalValueException());
        } else {
            return colorRoomYellow;
        }
    }

    /**
     * Same -50..50 check and exactly-1 success rule, on the COLOR_ROOM_Y item.
     */
    public boolean setColorRoomY(int value) throws IllegalValueException {
		boolean ret = true;

        if (value < -50 || value > 50){
    		throw (new IllegalValueException());
        } else {
			try {
				int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.COLOR_ROOM_Y.ordinal(), ENUMTVApiType.IN, value);
				ret = (rst == 1);
			} catch (RemoteException e) {
				ret = false;
				e.printStackTrace();
			}
        }
       return ret;
    }

    /**
     * Same -50..50 read check, on the COLOR_ROOM_P item.
     */
    public int getColorRoomP() throws IllegalValueException {
		int colorRoomPurple = 0;

        try {
			colorRoomPurple = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.COLOR_ROOM_P.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( colorRoomPurple < -50 || colorRoomPurple > 50) {
        	throw(new IllegalValueException());
        } else {
            return colorRoomPurple;
        }
    }

    /**
     * Same -50..50 check and exactly-1 success rule, on the COLOR_ROOM_P item.
     */
    public boolean setColorRoomP(int value) throws IllegalValueException {
		boolean ret = true;

        if (value < -50 || value > 50){
        	throw (new IllegalValueException());
       } else {
		   try {
			   int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.COLOR_ROOM_P.ordinal(), ENUMTVApiType.IN, value);
			   ret = (rst == 1);
		   } catch (RemoteException e) {
			   ret = false;
			   e.printStackTrace();
		   }
	   }
       return ret;
    }

    /**
     * Same -50..50 read check, on the COLOR_ROOM_C item.
     */
    public int getColorRoomC() throws IllegalValueException {
		int colorRoomCyan = 0;

        try {
			colorRoomCyan = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.COLOR_ROOM_C.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
			e.printStackTrace();
		}

        if( colorRoomCyan < -50 || colorRoomCyan > 50) {
        	throw(new IllegalValueException());
        } else {
            return colorRoomCyan;
        }
    }

    /**
     * Same -50..50 check and exactly-1 success rule, on the COLOR_ROOM_C item.
     */
    public boolean setColorRoomC(int value) throws IllegalValueException {
		boolean ret = true;

        if (value < -50 || value > 50){
            throw (new IllegalValueException());
       } else {
		   try {
			   int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.COLOR_ROOM_C.ordinal(), ENUMTVApiType.IN, value);
			   ret = (rst == 1);
		   } catch (RemoteException e) {
			   ret = false;
			   e.printStackTrace();
		   }
	   }
       return ret;
    }

    /**
     * Sends the NON call type with a 0 argument, since the reset carries no value. Only a reply of
     * 1 counts as success.
     */
    public boolean resetPictrue() {
		boolean ret = true;

    	try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.RESET_PICTURE.ordinal(), ENUMTVApiType.NON, 0);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    /**
     * Logs before the call, so the log line shows up even when the call then fails. Like
     * resetPictrue, it uses NON with a 0 argument.
     */
    public boolean resetPictureColorSpace() {
		boolean ret = true;
    	
    	Log.d(TAG, "resetPictureColorSpace");
        try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.RESET_PICTURE_COLORSPACE.ordinal(), ENUMTVApiType.NON, 0);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
        
       return ret;
    }

    /**
     * Sends 1 or 0 on the MEMC_DEMO_ONOFF item; success only on a reply of 1.
     */
    public boolean setMemcDemoOnOff(boolean bEnable) {
		boolean ret = true;
    	int vale = (bEnable) ? 1:0;
    	
    	try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.MEMC_DEMO_ONOFF.ordinal(), ENUMTVApiType.IN, vale);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

    
   	/**
   	 * Passes a 96-element array to the OUT call and returns that same array. Neither its length
   	 * nor its contents are checked, and every element stays 0 if the call throws.
   	 */
   	public int[] getAPLBlockDataTbl() {
		int[] aplBlockData = new int[96];
   	
		try {
				mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.APL_BLOCK_DATA_TBL.ordinal(), ENUMTVApiType.OUT, aplBlockData);
	    } catch (RemoteException e) {
				e.printStackTrace();
	    	}
		return aplBlockData;
   	} 


     /**
      * The service array uses a different order from getOverScanWindow: top, bottom, left, right.
      * The Rect constructor below rearranges it into left, top, right, bottom.
      */
     public Rect getToolCurOverScan() {
		int[] vale = new int[4];

		try {
			mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.TOO_OVERSCAN.ordinal(), ENUMTVApiType.OUT, vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
       // For example, vale {10, 20, 30, 40} becomes a Rect with left 30, top 10, right 40 and
       // bottom 20.
       return new Rect(vale[2], vale[0], vale[3], vale[1]);
    }

    /**
     * Writes the sides in top, bottom, left, right order, the inverse of getToolCurOverScan. A
     * Rect with left 30, top 10, right 40 and bottom 20 is sent as {10, 20, 30, 40}. A null Rect
     * throws NullPointerException, and a failed call leaves the result false.
     */
    public boolean setToolCurOverScan(Rect overScanRect) throws IllegalValueException {
		boolean bResult = false;

        int[] vale = new int[4];
        vale[0] = overScanRect.top;
        vale[1] = overScanRect.bottom;
        vale[2] = overScanRect.left;
        vale[3] = overScanRect.right;
       try {
    	   int rst = mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.TOO_OVERSCAN.ordinal(), ENUMTVApiType.IN, vale);
	    	// Gives the same result as rst == 1, the rule most other setters use.
	    	if(rst == 1){
	    			bResult = true;
	    	}else {
				bResult =false;
			}
	
		} catch (RemoteException e) {
			e.printStackTrace();
		}		
       return bResult;
    }

    /**
     * Sends 1 or 0 on the APLBLOCK_ONOFF item; success only on a reply of 1.
     */
    public boolean setAPLBlockDemoOnOff(boolean bOnOff){
	    boolean ret = true;
		try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.APLBLOCK_ONOFF.ordinal(), ENUMTVApiType.IN, (bOnOff ? 1 : 0));
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
    	return ret;
    }

	/**
	 * Returns the raw index from the service with no range check. -1 signals a RemoteException,
	 * but a -1 sent by the service looks the same.
	 */
	public int getToolCurOverScanTimingIndex(){
		int index = -1;
		try {
			index = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.TOO_OVERSCAN_INDEX.ordinal(), ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			index = -1;
			e.printStackTrace();
		}
		return index;
	}

    /**
     * Passes gamemode unchanged with no range check; success only on a reply of exactly 1.
     */
    public boolean setGameMode(int gamemode){
        boolean ret = true;
        try {
            int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.GMAE_MODE.ordinal(), ENUMTVApiType.IN, gamemode);
            ret = (rst == 1);
        } catch (RemoteException e) {
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the raw reply from the same GMAE_MODE item that setGameMode writes, or -1 when the
     * call throws.
     */
    public int getGameMode(){
        int gamemode = -1;
        try {
            gamemode = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.GMAE_MODE.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
            gamemode = -1;
            e.printStackTrace();
        }
        return gamemode;
    }

    /**
     * Sends 1 or 0 on the ONOFF_2KTO4KDEMO item; success only on a reply of 1.
     */
    public boolean set2KTO4KDemoONOFF(boolean bEnable) {
		boolean ret = true;
		
		try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.ONOFF_2KTO4KDEMO.ordinal(), ENUMTVApiType.IN, (bEnable ? 1 : 0));
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
		
    	return ret;
    }

    /**
     * Unlike setBackLight, this passes the value with no 0..100 check and declares no
     * IllegalValueException; success only on a reply of 1.
     */
    public boolean setFactoryBacklight(int u8BackLightValue) {
		boolean ret = true;
		try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.FACTORY_BACK_LIGHT.ordinal(), ENUMTVApiType.IN, u8BackLightValue);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
       return ret;
    }

	/**
	 * Passes status unchanged on the MENU_ONSHOW_STATUS item; success only on a reply of exactly
	 * 1.
	 */
	public boolean setMenuOnShowStatus(int status){
		boolean ret = true;
		try {
			int rst = mTVService.chtvCommonApi(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.MENU_ONSHOW_STATUS.ordinal(), ENUMTVApiType.IN, status);
			ret = (rst == 1);
		} catch (RemoteException e) {
			ret = false;
			e.printStackTrace();
		}
		return ret;
	}

    /**
     * Receives the start and end of a PC-mode auto-tune through the static onPcAutoTuneStart and
     * onPcAutoTuneOver, which do nothing while no listener is stored.
     */
    public interface IPcModeAutoTuneListener{
    	void onAutoTuneStart();
    	void onAutoTuneOver(boolean bResult);
    }
}
