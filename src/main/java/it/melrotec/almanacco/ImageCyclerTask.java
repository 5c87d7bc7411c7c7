/*
 * One step of ImageCycler: it shows the current frame, counts a repeat each time the start frame
 * is shown, then reposts itself.
 */
package it.melrotec.almanacco;

class ImageCyclerTask implements Runnable {
	final ImageCycler owner;
	
	ImageCyclerTask(ImageCycler owner) {
		this.owner = owner;			
	}
	
	@Override
    public void run() {
    	this.owner.imageView.setImageResource(this.owner.frames[this.owner.currentFrame]);
		// With three frames, start 0 and repeatCount 1, it shows 0, 1, 2, 0, then calls onFinished
		// without reposting.
		if (this.owner.currentFrame == this.owner.startFrame) {
			if (this.owner.repeatCount == 0) {
				if (this.owner.listener != null)
					this.owner.listener.onFinished();
				return;
			}
			this.owner.repeatCount--;
		}
		this.owner.currentFrame++;
		if (this.owner.currentFrame == this.owner.frames.length)
			this.owner.currentFrame = 0;
		this.owner.handler.postDelayed(this, this.owner.delay);    	
    }
}
