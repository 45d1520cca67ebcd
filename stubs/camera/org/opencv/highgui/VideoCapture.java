// Stand-in for the camera: OpenCV's VideoCapture, put ahead of the OpenCV jar on the class path,
// answers from the image files of the folder that the camera.frames property names (default
// stubs/camera/frames), in name order, about ten a second, and reads false after the last one as
// an unplugged camera does.
package org.opencv.highgui;

import java.io.File;
import java.util.Arrays;

import org.opencv.core.Mat;

public class VideoCapture {
	
	private final File[] Frames;
	private int Next = 0;
	private long LastRead = 0;
	
	public VideoCapture(int device){
		File[] files = new File(System.getProperty("camera.frames", "stubs/camera/frames"))
				.listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(png|jpe?g|bmp)"));
		Frames = (files == null) ? new File[0] : files;
		Arrays.sort(Frames);
	}
	
	public boolean isOpened(){
		return Frames.length > 0;
	}
	
	public boolean read(Mat image){
		if(Next >= Frames.length)
			return false;
		
		long wait = LastRead + 100 - System.currentTimeMillis();
		try {
			if(wait > 0) Thread.sleep(wait);
		} catch (InterruptedException e) {
			return false;
		}
		LastRead = System.currentTimeMillis();
		
		Highgui.imread(Frames[Next++].getPath()).copyTo(image);
		return !image.empty();
	}
}
