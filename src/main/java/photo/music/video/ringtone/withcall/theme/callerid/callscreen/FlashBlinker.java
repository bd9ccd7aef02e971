/*
 * Blinks the camera torch on its own thread during an incoming call, switching it through
 * PhonecallReceiver's flash methods and releasing the camera afterward.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

class FlashBlinker extends Thread {
    final int count;
    final int delay;
    final PhonecallReceiver receiver;

    FlashBlinker(PhonecallReceiver pr, int count, int delay) {
        this.receiver = pr;
        this.count = count;
        this.delay = delay;
    }

    // Toggles the torch count * 2 times, waiting delay ms between toggles, then releases the camera
    public void run() {
        try {
            int i = 0;
            // Two toggles make one blink. With the receiver's default count of 10 and its delay of
            // 50 ms, that is 20 toggles over about one second.
            while (i < this.count * 2) {
                if (this.receiver.flashOn) {
                    this.receiver.turnFlashOff();
                } else {
                    this.receiver.turnFlashOn();
                }
                sleep(this.delay);
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after the loop ends or after any exception, so the camera is released either
        // way.
        this.receiver.releaseCamera();
    }
}
