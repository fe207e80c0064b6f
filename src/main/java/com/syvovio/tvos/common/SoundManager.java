/*
 * Exposes the TV's sound settings (mode, EQ bands, balance, volume, mute, channel, output path,
 * DSP tuning and raw PCM playback) as typed Java methods on top of one remote TV service. Most
 * methods make a single call to chtvCommonApi or one of its array variants, passing the group
 * SOUND, an ENUMTVSoundApi ordinal as the sub-command, and a direction: OUT to read, IN to write,
 * INOUT or NON. Getters turn the returned integer into a range-checked value or enum constant and
 * throw IllegalValueException when it is out of range; setters check their argument before calling
 * and report the result as a boolean. Each RemoteException is printed and swallowed, so callers
 * see either a fallback value or false. The single instance and the service it forwards to are
 * both static, and getInstance must run before any other method is used.
 */
package com.syvovio.tvos.common;

import android.os.RemoteException;
import android.util.Log;

import com.syvovio.tvos.common.exception.IllegalValueException;
import com.syvovio.tvos.model.ChOsType.ENUMAudioType;
import com.syvovio.tvos.model.ChOsType.ENUMMicPhone;
import com.syvovio.tvos.model.ChOsType.ENUMSoundChannle;
import com.syvovio.tvos.model.ChOsType.ENUMSoundMode;
import com.syvovio.tvos.model.ChOsType.ENUMSpdifMode;
import com.syvovio.tvos.model.ChOsType.ENUMSpeckerMode;
import com.syvovio.tvos.model.ChOsType.ENUMTVSoundApi;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.ENUMTVApiType;
import com.syvovio.tvos.service.ITVService;

public class SoundManager {
	 /**
	  * Prefix for the Log.d lines in setMuteFlag, enableUserMute and getVolume.
	  */
	 private static final String TAG = "[TVOS]" + SoundManager.class.getSimpleName();
     /**
      * The instance is volatile and published after mTVService is set, and all methods assume
      * mTVService was set by getInstance before use.
      */
     private static volatile SoundManager _soundManager = null;
     /**
      * Static and shared by the one instance; it is written only inside the locked block of
      * getInstance, and nothing here ever clears it.
      */
     private static ITVService mTVService = null;


     /**
      * 获取SoundManager对象实例。
      *
      * @return 返回SoundManager对象实例.
      */
     protected static SoundManager getInstance(ITVService tvservice) {
         // Double-checked locking: the outer check skips the lock once the instance exists, and
         // the inner check stops two racing threads from both building one. Only the first
         // caller's tvservice is kept; later arguments are ignored, even when they name a
         // different service.
         if (_soundManager == null) {
             synchronized (SoundManager.class) {
                 if (_soundManager == null) {
                     // The service is assigned before the volatile write of _soundManager, so a
                     // thread that reads the published instance also sees this value.
                     mTVService = tvservice;
                     _soundManager = new SoundManager();
                 }
             }
         }

         return _soundManager;
     }

     /**
      * A private constructor leaves getInstance as the only way to obtain the object.
      */
     private SoundManager() {
     }

     
    /**
     * 获取当前的声音模式。
     *
     * @return 返回当前声音模型枚举值ENUMSoundMode。
     */
     public ENUMSoundMode getSoundMode() throws IllegalValueException {
		 // If the remote call fails, iSoundMode stays -1, which the range check below refuses.
		 int iSoundMode = -1;
		 try {
			 // An OUT read passes 0 as a placeholder argument, and the service's return value is
			 // the mode ordinal itself.
			 iSoundMode = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND,
					 ENUMTVSoundApi.SOUND_MODE.ordinal(), ENUMTVApiType.OUT, 0);
		 }catch (RemoteException e) {
			 e.printStackTrace();
		 }
		 // Only ordinals from STANDARD to USER are accepted. The value then indexes values()
		 // directly, so the service's mode numbers must follow the enum's declaration order.
		 if(iSoundMode < ENUMSoundMode.CH_SOUND_MODE_STANDARD.ordinal()
				 || iSoundMode > ENUMSoundMode.CH_SOUND_MODE_USER.ordinal()) {
			 throw new IllegalValueException();
		 }
         return ENUMSoundMode.values()[iSoundMode];
     }

    /**
     * 设置当前的声音模式。
     *
     * @param 传入当前声音模式的枚举值
     * @return 返回设置成功与否。
     */
     public boolean setSoundMode(ENUMSoundMode enSoundMode) throws IllegalValueException{
    	 // A null argument fails here with a NullPointerException before any check; the same holds
    	 // for every setter that takes an enum.
    	 int iSoundMode = enSoundMode.ordinal();
    	 int ret = 0;
    	 // Any constant declared outside STANDARD..USER is refused before it reaches the service.
    	 if( 
    	 iSoundMode < ENUMSoundMode.CH_SOUND_MODE_STANDARD.ordinal()
    	 || iSoundMode > ENUMSoundMode.CH_SOUND_MODE_USER.ordinal())
    	 {
    		 throw new IllegalValueException();
    	 }
    	 try {
    		 ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.SOUND_MODE.ordinal(), ENUMTVApiType.IN, iSoundMode);
    	 }catch (RemoteException e) {
    		 e.printStackTrace();
    	 }
         // Any nonzero return counts as success here, unlike the EQ setters, which require exactly
         // 1. A failed call leaves ret at 0 and yields false.
         return (ret != 0);
     }
     
    /**
     * 获取当前声音EQ120Hz，范围0-100。
     *
     * @return 返回当前声音EQ120Hz。
     * @throws 若当前EQ120Hz超出范围抛出IllegalValueException异常。
     */
     public int getEQ120Hz() throws IllegalValueException {
    	 // A failed remote call leaves -1, which is outside 0..100, so this getter then throws. The
    	 // same holds for the other EQ getters and getVolume.
    	 int eq120hz = -1;
    	 try {
    		 eq120hz = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND,
    				 ENUMTVSoundApi.EQ120HZ.ordinal(), ENUMTVApiType.OUT, 0);
    	 }catch (RemoteException e) {
			 e.printStackTrace();
    	 }
    	 // For example, a returned 57 is passed through, while 101 or the -1 fallback raises
    	 // IllegalValueException.
    	 if(eq120hz < 0 || eq120hz > 100) {
    		 throw new IllegalValueException();
    	 }
         return eq120hz;
     }


    /**
       * 调试声音120Hz。
       *
       * @param 传入的调试后的值。
       * @return 返回调试成功与否。
       */
    public boolean setEQ120Hz(int value) throws IllegalValueException {
        // The range check runs before the remote call, so out-of-range values never reach the
        // service; both ends, 0 and 100, are allowed.
        if (value < 0 || value > 100) {
            throw new IllegalValueException();
        }
        boolean bSuccess = true;
        try {
            int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.EQ120HZ.ordinal(), ENUMTVApiType.IN, value);
            // Only a return of exactly 1 is success; 0, 2 or any other value gives false.
            if (ret != 1) {
                bSuccess = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            bSuccess = false;
        }
        return bSuccess; 
    }

    /**
     * 获取当前声音EQ500Hz，范围0-100。
     *
     * @return 返回当前声音EQ500Hz。
     * @throws 若当前EQ500Hz超出范围抛出IllegalValueException异常。
     */
    public int getEQ500Hz() throws IllegalValueException {
   	 // Same read, fallback and 0..100 check as getEQ120Hz, using the EQ500HZ sub-command.
   	 int eq500hz = -1;
   	 try {
   		 eq500hz = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND,
   				 ENUMTVSoundApi.EQ500HZ.ordinal(), ENUMTVApiType.OUT, 0);
   	 }catch (RemoteException e) {
			 e.printStackTrace();
   	 }
   	 if(eq500hz < 0 || eq500hz > 100) {
   		 throw new IllegalValueException();
   	 }
        return eq500hz;
    }


    /**
       * 调试声音500Hz。
       *
       * @param 传入的调试后的值。
       * @return 返回调试成功与否。
       */
    public boolean setEQ500Hz(int value) throws IllegalValueException {
        // Same validation and exact-1 success rule as setEQ120Hz, for the EQ500HZ sub-command.
        if (value < 0 || value > 100) {
            throw new IllegalValueException();
        }
        boolean bSuccess = true;
        try {
            int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.EQ500HZ.ordinal(), ENUMTVApiType.IN, value);
            if (ret != 1) {
                bSuccess = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            bSuccess = false;
        }
        return bSuccess; 
    }

    /**
     * 获取当前声音EQ1500Hz，范围0-100。
     *
     * @return 返回当前声音EQ1500Hz。
     * @throws 若当前EQ1500Hz超出范围抛出IllegalValueException异常。
     */
    public int getEQ1500Hz() throws IllegalValueException {
   	 // Same pattern as getEQ120Hz, using the EQ1500HZ sub-command.
   	 int eq1500hz = -1;
   	 try {
   		 eq1500hz = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND,
   				 ENUMTVSoundApi.EQ1500HZ.ordinal(), ENUMTVApiType.OUT, 0);
   	 }catch (RemoteException e) {
			 e.printStackTrace();
   	 }
   	 if(eq1500hz < 0 || eq1500hz > 100) {
   		 throw new IllegalValueException();
   	 }
        return eq1500hz;
    }

    /**
      * 调试声音1500Hz。
      *
      * @param 传入的调试后的值。
      * @return 返回调试成功与否。
      */
    public boolean setEQ1500Hz(int value) throws IllegalValueException {
        // Same pattern as setEQ120Hz, for EQ1500HZ.
        if (value < 0 || value > 100) {
            throw new IllegalValueException();
        }
        boolean bSuccess = true;
        try {
            int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.EQ1500HZ.ordinal(), ENUMTVApiType.IN, value);
            if (ret != 1) {
                bSuccess = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            bSuccess = false;
        }
        return bSuccess; 
    }

    /**
     * 获取当前声音EQ5KHz，范围0-100。
     *
     * @return 返回当前声音EQ5KHz。
     * @throws 若当前EQ5KHz超出范围抛出IllegalValueException异常。
     */
    public int getEQ5KHz() throws IllegalValueException {
   	 // Same pattern as getEQ120Hz, using the EQ5KHZ sub-command.
   	 int eq5khz = -1;
   	 try {
   		 eq5khz = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND,
   				 ENUMTVSoundApi.EQ5KHZ.ordinal(), ENUMTVApiType.OUT, 0);
   	 }catch (RemoteException e) {
			 e.printStackTrace();
   	 }
   	 if(eq5khz < 0 || eq5khz > 100) {
   		 throw new IllegalValueException();
   	 }
        return eq5khz;
    }

    /**
      * 调试声音5KHz。
      *
      * @param 传入的调试后的值。
      * @return 返回调试成功与否。
      */
    public boolean setEQ5KHz(int value) throws IllegalValueException {
        // Same pattern as setEQ120Hz, for EQ5KHZ.
        if (value < 0 || value > 100) {
            throw new IllegalValueException();
        }
        boolean bSuccess = true;
        try {
            int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.EQ5KHZ.ordinal(), ENUMTVApiType.IN, value);
            if (ret != 1) {
                bSuccess = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            bSuccess = false;
        }
        return bSuccess; 
    }

    /**
     * 获取当前声音EQ10KHz，范围0-100。
     *
     * @return 返回当前声音EQ10KHz。
     * @throws 若当前EQ10KHz超出范围抛出IllegalValueException异常。
     */
    public int getEQ10KHz() throws IllegalValueException {
   	 // Same pattern as getEQ120Hz, using the EQ10KHZ sub-command.
   	 int eq10khz = -1;
   	 try {
   		 eq10khz = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND,
   				 ENUMTVSoundApi.EQ10KHZ.ordinal(), ENUMTVApiType.OUT, 0);
   	 }catch (RemoteException e) {
			 e.printStackTrace();
   	 }
   	 if(eq10khz < 0 || eq10khz > 100) {
   		 throw new IllegalValueException();
   	 }
        return eq10khz;
    }

    /**
      * 调试声音10KHz。
      *
      * @param 传入的调试后的值。
      * @return 返回调试成功与否。
      */
    public boolean setEQ10KHz(int value) throws IllegalValueException {
        // Same pattern as setEQ120Hz, for EQ10KHZ.
        if (value < 0 || value > 100) {
            throw new IllegalValueException();
        }
        boolean bSuccess = true;
        try {
            int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.EQ10KHZ.ordinal(), ENUMTVApiType.IN, value);
            if (ret != 1) {
                bSuccess = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            bSuccess = false;
        }
        return bSuccess; 
    }

    /**
     * 获取当前声音环绕标识，返回true表示当前为环绕声音。
     *
     * @return 返回当前声音环绕标识。
     */
    public boolean getSurroundFlag() throws IllegalValueException {
   	 // A failed call leaves 0, so the flag reads as false; any value other than 1, such as 2, also
   	 // reads as false. Although the method declares IllegalValueException, nothing in it throws.
   	 int surroundflag = 0;
   	 try {
   		 surroundflag = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND,
   				 ENUMTVSoundApi.SURROUND_FLAG.ordinal(), ENUMTVApiType.OUT, 0);
   	 }catch (RemoteException e) {
			 e.printStackTrace();
   	 }
        return (surroundflag == 1);
    }

    /**
     * 设置当前声音环绕标识，设置为true表示当前为环绕声音。
     *
     * @param 传入当前声音环绕标识的值。
     * @return 返回设置成功与否。
     */
    public boolean setSurroundFlag(boolean flag) throws IllegalValueException {
        // The boolean is sent as 1 for true and 0 for false; the AVC, power-on music, key sound,
        // TV and USB audio setters use the same encoding.
        int vale = (flag ? 1 : 0);
        boolean bSuccess = true;
        try {
            int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.SURROUND_FLAG.ordinal(), ENUMTVApiType.IN, vale);
            if (ret != 1) {
                bSuccess = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            bSuccess = false;
        }
        return bSuccess;
    }

    /**
     * 获取当前声音平衡度，范围-50 - 50。
     *
     * @return 返回当前声音平衡度。
     * @throws 若当前平衡度超过-50 - 50的范围则抛出IllegalValueException异常。
     */
    public int getBalance() throws IllegalValueException {
   	 // Unlike the EQ getters, the fallback here is 0, which passes the -50..50 check, so a failed
   	 // call returns a centred balance rather than throwing. A returned -50 is accepted; -51
   	 // throws.
   	 int balance = 0;
   	 try {
   		 balance = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND,
   				 ENUMTVSoundApi.BALANCE.ordinal(), ENUMTVApiType.OUT, 0);
   	 }catch (RemoteException e) {
			 e.printStackTrace();
   	 }
   	 if(balance < -50 || balance > 50) {
   		 throw new IllegalValueException();
   	 }
      return balance;
    }

    /**
     * 设置当前的声音平衡度。
     *
     * @param 需要设置的当前的平衡度。
     * @return 返回设置成功与否。
     */
    public boolean setBalance(int value) throws IllegalValueException {
        // Negative values down to -50 are valid. This setter returns directly from each branch
        // instead of keeping a flag, but the outcome is the same: true only on a return of exactly
        // 1.
        if (value < -50 || value > 50) {
            throw new IllegalValueException();
        }
            try {
                int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.BALANCE.ordinal(), ENUMTVApiType.IN, value);
                if (ret != 1) {
                    return false;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        return true;
    }

    /**
     * 获取当前的静音状态。
     *
     * @return 返回当前状态是否静音，true为静音状态，false为正常声音状态。
     */
    public boolean getMuteFlag() throws IllegalValueException {
        	int mutestate = 0;
            try {
            	// On a RemoteException the method returns false at once, so a failed read reports
            	// the sound as not muted.
            	mutestate = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.MUTE_FLAG.ordinal(), ENUMTVApiType.OUT, 0); 
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
            return (mutestate == 1);
    }

    /**
     * 设置当前的静音状态。
     *
     * @param 需要设置的静音状态，true为静音状态，false为正常声音状态。
     * @return 返回设置成功与否。
     */
    public boolean setMuteFlag(boolean flag) throws IllegalValueException {
        // The requested state is logged before the remote call, so it shows up even when the call
        // then fails.
        Log.d(TAG, " setMuteFlag " + flag);
            try {
            	int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.MUTE_FLAG.ordinal(), ENUMTVApiType.IN, (flag ? 1 : 0));
                if (ret != 1) {
                    return false;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        return true;
    }
    
    /**
     * 使能或禁止Android用户Mute。
     *
     * @param enable 使能或禁止Android用户Mute标志
     * @return 返回设置成功与否。
     */
    public boolean enableUserMute(boolean enable) {
        Log.d(TAG, " enableUserMute " + enable);
        boolean flag = false;
        try {
        	// Uses a dedicated service method rather than chtvCommonApi, and its boolean result is
        	// returned as is; flag stays false if the call fails.
        	flag = mTVService.enableUserMute(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 获取当前的声音大小。
     *
     * @return 返回声音大小，范围为0--100。
     */
    public int getVolume() throws IllegalValueException {
   	 // The -1 fallback lies outside 0..100, so a failed read ends in IllegalValueException.
   	 int volume = -1;
   	 try {
   		 volume = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND,
   				 ENUMTVSoundApi.VOLUME.ordinal(), ENUMTVApiType.OUT, 0);
   	 }catch (RemoteException e) {
			 e.printStackTrace();
   	 }
   	 // The raw value is logged before the range check, so a rejected reading, including the -1
   	 // fallback, still appears in the log.
   	 Log.d(TAG, "getvolume " + volume);
   	 if(volume < 0 || volume > 100) {
   		 throw new IllegalValueException();
   	 }
        return volume;

    }

    /**
     * 设置当前的声音大小。
     *
     * @param 需要设置的当前的声音大小。
     * @return 返回设置成功与否。
     */
    public boolean setVolume(int value) throws IllegalValueException {
        if (value < 0 || value > 100) {
            throw new IllegalValueException();
        }
            try {
                int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.VOLUME.ordinal(), ENUMTVApiType.IN, value);
                if (ret != 1) {
                    return false;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        return true;
    }

    /**
     * 获取当前声音输出通道。
     *
     * @return 返回当前声音输出通道枚举值。
     */
    public ENUMAudioType getAudioType() throws IllegalValueException {
    	// The service reports the output path as a raw code that is not an enum ordinal; the
    	// switch below converts it.
    	int iAudioTyp = 0;
    	try {
    			iAudioTyp = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND,
    					ENUMTVSoundApi.AUDIO_TYPE.ordinal(), ENUMTVApiType.OUT, 0);
    	}catch (RemoteException e) {
			 e.printStackTrace();
    	 }
    	// Raw 0 maps to ANALOG, 2 to DIGITAL_ANALOG and 6 to DIGITAL. Any other code, including
    	// the 0 left after a failed call, is reported as ANALOG.
    	switch(iAudioTyp){
    	case 0:
    		iAudioTyp = ENUMAudioType.CH_AUDIO_ANALOG.ordinal();
    		break;
    	case 2:
    		iAudioTyp = ENUMAudioType.CH_AUDIO_DIGITAL_ANALOG.ordinal();
    		break;
    	case 6:
        	iAudioTyp = ENUMAudioType.CH_AUDIO_DIGITAL.ordinal();
    		break;
    	default:
    		iAudioTyp = ENUMAudioType.CH_AUDIO_ANALOG.ordinal(); 
    		break;
    	}
    	// The mapped ordinal must lie between the ANALOG and DIGITAL_ANALOG ordinals, or the call
    	// throws.
    	if(iAudioTyp < ENUMAudioType.CH_AUDIO_ANALOG.ordinal() ||
    			iAudioTyp > ENUMAudioType.CH_AUDIO_DIGITAL_ANALOG.ordinal()) {
    		throw new IllegalValueException();
    	}
        return ENUMAudioType.values()[iAudioTyp];
    }

    /**
     * 获取SPDIF模式。
     *
    * @return 返回SPDIF模式ENUMSpdifMode值。
    */
    public ENUMSpdifMode getSpdifMode() throws IllegalValueException {
    	// A failed call leaves 0, which is then checked against the PCM..DIGITAL ordinal range
    	// like any service value.
    	int iSpdifMode = 0;
    	try {
    			iSpdifMode = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND,
    					ENUMTVSoundApi.SPDIF_MODE.ordinal(), ENUMTVApiType.OUT, 0);
    	}catch (RemoteException e) {
			 e.printStackTrace();
    	 }
    	if(iSpdifMode < ENUMSpdifMode.CH_SPIF_MODE_PCM.ordinal() ||
    			iSpdifMode > ENUMSpdifMode.CH_SPIF_MODE_DIGITAL.ordinal()) {
    		throw new IllegalValueException();
    	}
        // As in getSoundMode, the raw value indexes values() directly, so service numbers and enum
        // order must agree.
        return ENUMSpdifMode.values()[iSpdifMode];
    }

    /**
     * 设置SPDIF模式。
     *
    * @return 返回设置成功与否。
    */
    public boolean setSPdifMode(ENUMSpdifMode enSpdifMode) throws IllegalValueException {
    	int iSpdifMode = enSpdifMode.ordinal();
    	int ret = 0;
    	// Constants outside PCM..DIGITAL are refused before the call; success is then any nonzero
    	// return.
    	if(iSpdifMode < ENUMSpdifMode.CH_SPIF_MODE_PCM.ordinal() ||
    			iSpdifMode > ENUMSpdifMode.CH_SPIF_MODE_DIGITAL.ordinal()) {
    		throw new IllegalValueException();
    	}
    	try{
        	ret =  mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, 
        		ENUMTVSoundApi.SPDIF_MODE.ordinal(), ENUMTVApiType.IN, iSpdifMode);
    	}catch(RemoteException e){
    		e.printStackTrace();
    	}
        return (ret != 0);
    }

    /**
     * 获取speaker出声通道。
     *
    * @return 返回当前输出通道ENUMSpeckerMode。
    */
    public ENUMSpeckerMode getSpeaker() throws IllegalValueException {
    	// A failed read leaves 0, which is checked against the TV..HEADPHONES ordinal range before
    	// values() is indexed.
    	int iSpeaker = 0;
    	try {
    			iSpeaker = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND,
    					ENUMTVSoundApi.SPEAKER.ordinal(), ENUMTVApiType.OUT, 0);
    	}catch (RemoteException e) {
			 e.printStackTrace();
    	 }
    	if(iSpeaker < ENUMSpeckerMode.CH_SPECKER_MODE_TV.ordinal() ||
    			iSpeaker > ENUMSpeckerMode.CH_SPECKER_MODE_HEADPHONES.ordinal()) {
    		throw new IllegalValueException();
    	}
        return ENUMSpeckerMode.values()[iSpeaker];
    }
    /**
     * 设置speaker出声通道。
     *
    * @return 返回当前设置结果。
     */
    public boolean setSpeaker(ENUMSpeckerMode enSpecker) throws IllegalValueException {
    	int iSpeaker = enSpecker.ordinal();
    	boolean ret = false;
    	if(iSpeaker < ENUMSpeckerMode.CH_SPECKER_MODE_TV.ordinal() ||
    			iSpeaker > ENUMSpeckerMode.CH_SPECKER_MODE_HEADPHONES.ordinal()) {
    		throw new IllegalValueException();
    	}
    	try{
    		// Goes through a dedicated service method with the enum ordinal instead of
    		// chtvCommonApi, and returns that method's boolean; it stays false on failure.
    		ret = mTVService.setSpeaker(iSpeaker); 
    	}catch(RemoteException e){
    		e.printStackTrace();
    	}
        return ret;
    }

    /**
     * 获取声道模式。
     *
    * @return 返回当前声道模式ENUMSoundChannle。
     */
    public ENUMSoundChannle getSoundChannel() throws IllegalValueException {
    	int iSoundChannel = 0;
    	try {
    			iSoundChannel = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND,
    					ENUMTVSoundApi.SOUND_CHANNEL.ordinal(), ENUMTVApiType.OUT, 0);
    	}catch (RemoteException e) {
			 e.printStackTrace();
    	 }
    	// The range check is made on the raw service value, before the remapping below.
    	if(iSoundChannel < ENUMSoundChannle.CH_SOUND_CHANNEL_LEFT.ordinal() ||
    			iSoundChannel > ENUMSoundChannle.CH_SOUND_CHANNEL_AUTO.ordinal()) {
    		throw new IllegalValueException();
    	}
        // The service numbers channels differently from the enum. A raw value equal to the RIGHT
        // or STEREO ordinal is shifted down by one, and a raw value equal to the LEFT ordinal
        // becomes STEREO; other values are used unchanged. This is meant as the reverse of the
        // shift in setSoundChannel.
        if (iSoundChannel == ENUMSoundChannle.CH_SOUND_CHANNEL_RIGHT.ordinal()  
            || iSoundChannel == ENUMSoundChannle.CH_SOUND_CHANNEL_STEREO.ordinal()) {
             iSoundChannel = iSoundChannel-1;
        } else if (iSoundChannel == ENUMSoundChannle.CH_SOUND_CHANNEL_LEFT.ordinal()) {
             iSoundChannel = ENUMSoundChannle.CH_SOUND_CHANNEL_STEREO.ordinal();
        }
        return ENUMSoundChannle.values()[iSoundChannel];
    }

    /**
     * 设置声道模式。
     *
    * @return 返回设置成功与否。
     */
    public boolean setSoundChannel(ENUMSoundChannle enSoundChannel) throws IllegalValueException {
    	int iSoundChannel = enSoundChannel.ordinal();
    	int ret = 0;
    	if(iSoundChannel < ENUMSoundChannle.CH_SOUND_CHANNEL_LEFT.ordinal() ||
    			iSoundChannel > ENUMSoundChannle.CH_SOUND_CHANNEL_AUTO.ordinal()) {
    		throw new IllegalValueException();
    	}
    	// Enum ordinals below STEREO are sent as ordinal + 1, STEREO is sent as 0, and ordinals
    	// above STEREO pass unchanged. For example, a constant whose ordinal is one below STEREO's
    	// is sent as STEREO's ordinal.
    	if (iSoundChannel < ENUMSoundChannle.CH_SOUND_CHANNEL_STEREO.ordinal()) {
            iSoundChannel += 1;
        }
        else if(iSoundChannel == ENUMSoundChannle.CH_SOUND_CHANNEL_STEREO.ordinal()) {
            iSoundChannel = 0;
        }
    	try{
        	ret =  mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, 
        			ENUMTVSoundApi.SOUND_CHANNEL.ordinal(), ENUMTVApiType.IN, iSoundChannel);
    	}catch(RemoteException e){
    		e.printStackTrace();
    	}
        return (ret != 0);
    }
    
    /**
     * 更新声道至MID.
     *
    * @return 返回设置成功与否。
     */
    public boolean updateSoundChannel(ENUMSoundChannle enSoundChannel) throws IllegalValueException {
    	// Same validation and channel renumbering as setSoundChannel; only the sub-command
    	// differs, UPDATE_SOUND_CHANNEL instead of SOUND_CHANNEL.
    	int iSoundChannel = enSoundChannel.ordinal();
    	int ret = 0;
    	if(iSoundChannel < ENUMSoundChannle.CH_SOUND_CHANNEL_LEFT.ordinal() ||
    			iSoundChannel > ENUMSoundChannle.CH_SOUND_CHANNEL_AUTO.ordinal()) {
    		throw new IllegalValueException();
    	}
    	if (iSoundChannel < ENUMSoundChannle.CH_SOUND_CHANNEL_STEREO.ordinal()) {
            iSoundChannel += 1;
        }
        else if(iSoundChannel == ENUMSoundChannle.CH_SOUND_CHANNEL_STEREO.ordinal()) {
            iSoundChannel = 0;
        }
    	try{
        	ret =  mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, 
        			ENUMTVSoundApi.UPDATE_SOUND_CHANNEL.ordinal(), ENUMTVApiType.IN, iSoundChannel);
    	}catch(RemoteException e){
    		e.printStackTrace();
    	}
        return (ret != 0);
    }
    /**
     * 应用程序更新音量补偿值
     * @param value 补偿值
     *@return 返回设置成功与否。
     */
    public boolean updateVolumeCompVal(int value) throws IllegalValueException {

    	// The value is sent without any range check. Success requires a return of exactly 1; a
    	// failed call leaves flag false.
    	boolean flag = false;    	

    	try{
    	    flag = (mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.VOLUME_COMP_VAL.ordinal(), ENUMTVApiType.IN, value) == 1);
    	}catch(RemoteException e){
    		e.printStackTrace();
    	}
        	
    	return flag;
    }

    /**
     * 获取当前声音AVC标识，返回true表示开启AVC。
     *
     * @return 返回当前声音AVC标识。
     */
    public boolean getAVCFlag() throws IllegalValueException {
   	 // As with getSurroundFlag, only a returned 1 means on, and a failed call reads as off.
   	 int value = 0;
   	 try {
   		 value = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND,
   				 ENUMTVSoundApi.AVC_FLAG.ordinal(), ENUMTVApiType.OUT, 0);
   	 }catch (RemoteException e) {
		 e.printStackTrace();
   	 }
        return (value == 1);
    }

    /**
     * 设置当前声音AVC标识，设置为true表示开启AVC。
     *
     * @param 传入当前声音AVC标识的值。
     * @return 返回设置成功与否。
     */
    public boolean setAVCFlag(boolean flag) throws IllegalValueException {
        // Encodes the flag as 1 or 0; success requires a return of exactly 1.
        int vale = (flag ? 1 : 0);
        boolean bSuccess = true;
        try {
            int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.AVC_FLAG.ordinal(), ENUMTVApiType.IN, vale);
            if (ret != 1) {
            	bSuccess = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            bSuccess = false;
        }
        return bSuccess;
    }

    /**
     * 是否需要选则麦克风设备
     */
    public boolean needSelectMicroPhone() {
        // Always answers false without asking the service.
        return false;
    }

    /**
    * 选择麦克风设备。
    *
   * @return 返回选择成功与否。
   */
    public boolean selectMicroPhone(ENUMMicPhone enMicPhone) throws IllegalValueException {
    	int iMicroPhone = enMicPhone.ordinal();
    	int ret = 0;
    	// Only ordinals from RF to USB are accepted, and the ordinal is sent directly as the
    	// device code; any nonzero return counts as success.
    	if(iMicroPhone < ENUMMicPhone.CH_MICROPHONE_RF.ordinal() ||
    			iMicroPhone > ENUMMicPhone.CH_MICROPHONE_USB.ordinal()) {
    		throw new IllegalValueException();
    	}
    	try{
    		ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, 
    				ENUMTVSoundApi.SELECK_MICROPHONE.ordinal(), ENUMTVApiType.IN, iMicroPhone); 
    	}catch(RemoteException e){
    		e.printStackTrace();
    	}
       return (ret != 0);
    }

    /**
     * 是否开机音乐开启。
     *
    * @return 返回开机音乐是否开启。
     */
    public boolean isEnablePowerOnMusic() {
        // Starts as true and is cleared unless the read returns exactly 1, so a failed call also
        // reports the music as disabled.
        boolean flag = true;
        try {
            int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.POWERON_MUSIC.ordinal(), ENUMTVApiType.OUT, 0);
            if (ret != 1) {
                flag = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * 设置是否开机音乐开启。
     *
     * @param 是否设置开机音乐开启。
     * @return 返回设置成功与否。
     */
    public boolean setPowerOnMusic(boolean bEnable) {
        // Encodes the flag as 1 or 0; success requires a return of exactly 1.
        int vale = (bEnable ? 1 : 0);
        boolean flag = true;
        try {
            int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.POWERON_MUSIC.ordinal(), ENUMTVApiType.IN, vale);
            if (ret != 1) {
            	flag = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }
    /**
     * 是否开启按键声音。
     *
    * @return 返回是否开启按键声音。
     */
    public boolean isEnableKeySound() {
        // Same rule as isEnablePowerOnMusic: only a returned 1 means enabled.
        boolean flag = true;
        try {
            int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.KEY_SOUND.ordinal(), ENUMTVApiType.OUT, 0);
            if (ret != 1) {
                flag = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * 设置是否开启按键声音。
     *
     * @param 是否开启按键声音。
     * @return 返回设置成功与否。
     */
    public boolean setKeySound(boolean bEnable) {
        // Encodes the flag as 1 or 0; success requires a return of exactly 1.
        int vale = (bEnable ? 1 : 0);
        boolean flag = true;
        try {
            int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.KEY_SOUND.ordinal(), ENUMTVApiType.IN, vale);
            if (ret != 1) {
            	flag = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }
    
    /**
     * 获取频谱。
     *
    * @return 当前频谱信息。
     */
    public int[] GetSpectrumInfo() {
        // Fifteen ints are allocated for the service to fill through the OUT array call. The
        // call's own int result is ignored, and after a failure the array keeps Java's default
        // zeros, which look the same as a silent spectrum.
        int[] vale = new int[15];
        try {
            mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.SPECTRUM_INFO.ordinal(), ENUMTVApiType.OUT, vale);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return vale;
    }
    
    /**
     * 重置声音。
     *
    * @return 返回重置成功与否。
     */
    public boolean resetSound() {
        boolean flag = true;
        try {
            // RESET_SOUND takes no real argument, so 0 is passed as a placeholder.
            int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.RESET_SOUND.ordinal(), ENUMTVApiType.IN, 0);
            if (ret != 1) {
            	flag = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }
    
    /**
     * 设置声音通道音量。
     * @param  iVolume 通道音量.
     * @return 返回设置成功与否。
     */
    public boolean setAudioChannelVolume(int iVolume) {
        boolean flag = true;
        try {
            // The volume goes out without a range check, unlike setVolume's 0..100 check.
            int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.AUDIO_CHANNEL_VOLUME.ordinal(), ENUMTVApiType.IN, iVolume);
            if (ret != 1) {
            	flag = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }
    
    /**
     * 设置开关TV声音。
     * @param  bfgEnable 是否开关TV声音.
     * @return 返回设置成功与否。
     */
    public boolean setAudioTV(boolean bfgEnable) {
        // Encodes the flag as 1 or 0 for the AUDIO_TV sub-command.
        int vale = (bfgEnable ? 1 : 0);
        boolean flag = true;
        try {
            int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.AUDIO_TV.ordinal(), ENUMTVApiType.IN, vale);
            if (ret != 1) {
            	flag = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }
    
    /**
     * 设置开关USB声音。
     * @param  bfgEnable 是否开关USB声音.
     * @return 返回设置成功与否。
     */
    public boolean setAudioUSB(boolean bfgEnable) {
        // Encodes the flag as 1 or 0 for the AUDIO_USB sub-command.
        int vale = (bfgEnable ? 1 : 0);
        boolean flag = true;
        try {
            int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.AUDIO_USB.ordinal(), ENUMTVApiType.IN, vale);
            if (ret != 1) {
            	flag = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }
    
    /**
     * 麦克风音量补偿。
     * @param  iVolume 麦克风补偿的音量值.
     * @return 返回设置成功与否。
     */
    public boolean setMicPhoneVolumeCompensation(int iVolume) {
        boolean flag = true;
        try {
            // The compensation value is sent without any range check.
            int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.MICROPHONE_VOLUME.ordinal(), ENUMTVApiType.IN,iVolume);
            if (ret != 1) {
            	flag = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }
    
    /**
     * 根据Speaker口类型读取当前音量。
     *
    * @return 返回当前音量值。
     */
    public int getSpeakerTypeVolume(byte u8SpeakerType) {
    	// A failed call returns 0, which cannot be told apart from a real zero volume, and no
    	// range check is applied.
    	int value = 0;
    	try {
    		// The speaker type travels as the argument of an INOUT call, widened from byte to int
    		// with its sign kept; for example, (byte)0x80 arrives as -128.
    		value = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND,
    					ENUMTVSoundApi.SPEAKER_TYPE_VOLUME.ordinal(), ENUMTVApiType.INOUT,u8SpeakerType);
    	}catch (RemoteException e) {
			 e.printStackTrace();
    	 }
        return value;
    }
    
    /**
     * 设置音效EQ的频点参数。
     *
     * @param 传入频段及等级。
     * @return 返回设置成功与否。
     */
    public boolean DspCmdSetEqLevel(byte u8Band, byte u8level) {
        boolean value = true;
        // Packs band and level into a two-byte array in that fixed order for the byte-array
        // variant of the call.
        byte[] vale = new byte[2];
        vale[0] = u8Band;
        vale[1] = u8level;
        try {
            int ret = mTVService.chtvCommonApiByteArr(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.EQ_LEVEL.ordinal(), ENUMTVApiType.IN, vale);
            if (ret != 1) {
                value = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            value = false;
        }
        return value;
    }
    
    /**
     * 设置某个输入源预缩放大小。
     *
     * @param 传入参数。
     * @return 返回值。
     */
    public boolean DspCmdSetSourcePreScale(byte SourceID, byte u8Value) {
        boolean value = true;
        // Packs source id and scale value into a two-byte array, in that order.
        byte[] vale = new byte[2];
        vale[0] = SourceID;
        vale[1] = u8Value;
        try {
        	int ret = mTVService.chtvCommonApiByteArr(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.SOURCE_PRE_SCALE.ordinal(), ENUMTVApiType.IN, vale);
            if (ret != 1) {
            	value = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            value = false;
        }
        return value;
    }
    
    /**
     * 设置Surround(环绕声音)参数。
     *
     * @param 传入参数。
     * @return 返回值。
     */
    public boolean DspCmdSetSurroundParmCfg(byte u8VSCfgType, int u32VSParameter) {
        boolean value = true;
        int vale[] = new int[2];
        // The byte is widened into an int slot with its sign kept, so (byte)-1 arrives as -1, not
        // 255.
        vale[0] = u8VSCfgType;
        vale[1] = u32VSParameter;
        
        try {
        	int ret = mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.SURROUND_PARM_CFG.ordinal(), ENUMTVApiType.IN, vale);
            if (ret != 1) {
            	value = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            value = false;
        }
        return value;
    }
    
    /**
     * 设置输出通路的增益值。
     *
     * @param 传入参数。
     * @return 返回值。
     */
    public boolean DspCmdSetAudOutPutPathGain(byte u8OutPutPath, int i32Value) {
        boolean value = true;
        // Layout is [output path, gain]; the byte path is sign-extended as it is widened to int.
        int vale[] = new int[2];
        vale[0] = u8OutPutPath;
        vale[1] = i32Value;
        
        try {
        	int ret = mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.AUD_OUT_PUT_PATH_GAIN.ordinal(), ENUMTVApiType.IN, vale);
            if (ret != 1) {
            	value = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            value = false;
        }
        return value;
    }
    
    /**
     * 设置限制阀值。
     *
     * @param 传入参数。
     * @return 返回值。
     */
    public boolean DspCmdSetLimiterThreshold(int u32value) {
        boolean value = true;
              
        try {
        	// The threshold is sent as a raw int without validation.
        	int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.LIMITER_THRESHOLD.ordinal(), ENUMTVApiType.IN, u32value);
            if (ret != 1) {
            	value = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            value = false;
        }
        return value;
    }
    
    
    /**
     * 开关 PEQ 參數。
     *
     * @param 传入参数。
     * @return 返回值。
     */
    public boolean DspCmdSetPEQEnable(boolean bOnoff) {
        boolean value = true;
        // The sub-command used is PQ_ENABLE, with the flag encoded as 1 or 0.
        int vale = (bOnoff ? 1 : 0);
              
        try {
        	int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.PQ_ENABLE.ordinal(), ENUMTVApiType.IN, vale);
            if (ret != 1) {
            	value = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            value = false;
        }
        return value;
    }
    
    /**
     * 配置PEQ 參數。
     *
     * @param 传入参数。
     * @return 返回值。
     */
    public boolean DspCmdSetPEQParmCfg(byte u8Band, byte u8Frequency_H, byte u8Frequency_L, byte u8QValue, byte u8Gain ) {
        boolean value = true;
        // The five bytes must stay in this order: band, frequency high byte, frequency low byte, Q
        // value, gain.
        byte[] vale = new byte[5];
        vale[0] = u8Band;
        vale[1] = u8Frequency_H;
        vale[2] = u8Frequency_L;
        vale[3] = u8QValue;
        vale[4] = u8Gain;
              
        try {
        	int ret = mTVService.chtvCommonApiByteArr(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.PEQ_PARM_CFG.ordinal(), ENUMTVApiType.IN, vale);
            if (ret != 1) {
            	value = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            value = false;
        }
        return value;
    }
    
    /**
     * 配置噪聲门阀值参数。
     *
     * @param 传入参数。
     * @return 返回值。
     */
    public boolean DspCmdSetSndNrThreshold(int u32value) {
        boolean value = true;
              
        try {
        	// The threshold is passed unchecked to the SND_NR_THRESHOLD sub-command.
        	int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.SND_NR_THRESHOLD.ordinal(), ENUMTVApiType.IN, u32value);
            if (ret != 1) {
            	value = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            value = false;
        }
        return value;
    }
    
    /**
     * 配置声音曲线参数。
     *
     * @param 传入参数。
     * @return 返回值。
     */
    public boolean DspCmdSetSoundCurveSetting(byte u8CurSource, byte u8Point, int u16PointVal) {
        boolean value = true;
        // Layout is [source, point, point value]; the two byte fields are sign-extended as they
        // are widened to int.
        int vale[] = new int[3];
        vale[0] = u8CurSource;
        vale[1] = u8Point;
        vale[2] = u16PointVal;
        
        try {
        	int ret = mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.SOUND_CURVE_SETTING.ordinal(), ENUMTVApiType.IN, vale);
            if (ret != 1) {
            	value = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            value = false;
        }
        return value;
    }
    
    /**
     * 获取当前产品Amp类型。
     *
    * @return 当前产品Amp类型。
     */
    public int getCurrentProductAmpICType() {
        int value = 0;
        try {
            // The amp type is returned raw, with 0 after a failed call.
            value = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.AMPIC_TYPE.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return value;
    }
    
    /**
     * 更新当前音量。
     *
     */
    public void Market_UpdateCurVolume() {
        try {
        	// NON direction with a placeholder 0; the result is discarded, and a failure is only
        	// printed.
        	mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.MARKET_VOLUME.ordinal(), ENUMTVApiType.NON, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 设置AC3 DRC等级。
     * 
     * @param drcLevel 等级数值
     * @return 返回设置成功与否。
     */
    public boolean setAc3DrcRange(int drcLevel) {
        boolean value = true;
        try {
            // The DRC level is sent unchecked; getAc3DrcRange reads the same sub-command back.
            int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.AC3_RANGE.ordinal(), ENUMTVApiType.IN, drcLevel);
            if (ret != 1) {
            	value = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            value = false;
        }
        return value;
    }
    
    /**
     * 获取当前AC3 DRC等级。
     * 
     * @return 当前AC3 DRC等级
     */
    public int getAc3DrcRange() {
    	// Returns 0 after a failed call, the same as a real level of 0.
    	int value = 0;
   	 try {
   		 value = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND,
   				 ENUMTVSoundApi.AC3_RANGE.ordinal(), ENUMTVApiType.OUT, 0);
   	 }catch (RemoteException e) {
			 e.printStackTrace();
   	 }
        return value;
    }
	
	 /**
	 * 打开PCM输出
	 * @param streamId
	 * @return 返回打开成功与否。
	 */
	public boolean playPCMOpen(int[] streamId) {
   	 boolean flag = true;
		try {
			// Unlike the other PCM calls, this one uses the INOUT direction and passes the
			// caller's streamId array directly as the buffer.
			int ret = mTVService.chtvCommonApiIntArr(
					ENUMTVApiGrp.SOUND,
					ENUMTVSoundApi.PCM_OPEN.ordinal(),
					ENUMTVApiType.INOUT, streamId);
			if (ret != 1) {
				flag = false;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			flag = false;
		}
       return flag;
	}
	
	/**
	 * 关闭PCM输出
	 * @param streamId
	 * @return 返回关闭成功与否。
	 */
	public boolean playPCMClose(int streamId) {
   	 boolean flag = true;
		try {
			// Closes by plain int stream id with IN direction; success requires a return of
			// exactly 1.
			int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND,
					ENUMTVSoundApi.PCM_CLOSE.ordinal(),
					ENUMTVApiType.IN, streamId);
			if (ret != 1) {
				flag = false;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			flag = false;
		}
       return flag;
	}
	
	/**
	 * PCM输出参数配置
	 * @param streamId
	 * @param sampleRate
	 * @param stereoOnOff
	 * @param bitDepth
	 * @param bufferSize
	 * @return 返回配置成功与否。
	 */
	public boolean playPCMIoctl(int streamId, int sampleRate, int stereoOnOff,
			                    int bitDepth, int bufferSize) {
   	 boolean flag = true;
		// Five-int layout in fixed order: stream id, sample rate, stereo switch, bit depth, buffer
		// size.
		int value[] = new int[5];
		value[0] = streamId;
		value[1] = sampleRate;
		value[2] = stereoOnOff;
		value[3] = bitDepth;
		value[4] = bufferSize;
		try {
			int ret = mTVService.chtvCommonApiIntArr(
					ENUMTVApiGrp.SOUND,
					ENUMTVSoundApi.PCM_IOCTL.ordinal(),
					ENUMTVApiType.IN, value);
			if (ret != 1) {
				flag = false;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			flag = false;
		}
       return flag;
	}
	
	/**
	 * PCM输出
	 * @param streamId
	 * @param buf
	 * @return 返回写入成功与否。
	 */
	public boolean playPCMWrite(int streamId, int[] buf) {
   	 boolean flag = true;
		int value[] = null;
		// The stream id is put in front of the samples, so a buffer of 3 samples becomes a
		// 4-element array with the id at index 0. A null buf throws a NullPointerException here.
		value = new int[buf.length + 1];
		value[0] = streamId;
		System.arraycopy(buf, 0, value, 1, buf.length);
		try {
			int ret = mTVService.chtvCommonApiIntArr(
					ENUMTVApiGrp.SOUND,
					ENUMTVSoundApi.PCM_WRITE.ordinal(),
					ENUMTVApiType.IN, value);
			if (ret != 1) {
				flag = false;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			flag = false;
		}
       return flag;
	}
	
	/**
	 * 输入音频数据延时
	 * @param delay
	 * @return 返回设置成功与否。
	 */
	public boolean setAudioDelay(int delay) {
   	 boolean flag = true;
		try {
			// The delay is sent without validation; getAudioDelay reads the same sub-command with
			// OUT.
			int ret = mTVService.chtvCommonApi(
					ENUMTVApiGrp.SOUND,
					ENUMTVSoundApi.AUDIO_DELAY.ordinal(),
					ENUMTVApiType.IN, delay);
			if (ret != 1) {
				flag = false;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			flag = false;
		}
       return flag;
	}
	
	/**
	 * 获取输入音频数据延时信息
 	 */
	public int getAudioDelay() {
		// A failed read returns 0, which looks the same as no delay.
		int audiodelay = 0;
		try {
			audiodelay = mTVService.chtvCommonApi(
					ENUMTVApiGrp.SOUND,
					ENUMTVSoundApi.AUDIO_DELAY.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return audiodelay;
	}
	
	/**
	 * 设置混音输出mute
	 * @param bMute
	 * @return 返回设置成功与否。
	 */
	public boolean setMixSoundMute(boolean bMute)
	{
		boolean flag = true;
		try {
			// Sends the flag to MUTE_MIXSOUND, which is separate from the MUTE_FLAG sub-command
			// used by setMuteFlag.
			int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND,
					ENUMTVSoundApi.MUTE_MIXSOUND.ordinal(),
					ENUMTVApiType.IN, bMute ? 1 : 0);
			if (ret != 1) {
				flag = false;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}
	
	/**
	 * 静音【除去混音部分】
	 * @param bMute
	 * @return 返回设置成功与否。
	 */
	public boolean muteAvOutAudio(boolean bMute)
	{
		boolean flag = true;
		try {
			// Uses the MUTE_AVOUT sub-command, separate from both MUTE_MIXSOUND and MUTE_FLAG.
			int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.SOUND,
					ENUMTVSoundApi.MUTE_AVOUT.ordinal(),
					ENUMTVApiType.IN, bMute ? 1 : 0);
			if (ret != 1) {
				flag = false;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}
}
