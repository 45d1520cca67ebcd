/*
 * Holds tracker and turret settings as static fields read across threads, and provides a Swing
 * window that edits them live. Tracker.FilterRange reads the HSV bounds each frame, and
 * isBackgroundExpired tells Tracker.GO to rebuild its background model. The distance, arming and
 * fire fields are written here for other components to read. The window's listeners run on the
 * Swing event thread and write these fields directly. Only some of them are volatile.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*
 *  Settings
 */
public class TrackerOptions {
	
	/**
	 * Inclusive HSV bounds for inRange. They are 0 until a preset runs, and the Tracker
	 * constructor applies AllDiff.
	 */
	public static int H_MAX;
	public static int H_MIN;
	
	
	public static int S_MAX;
	public static int S_MIN;
	
	public static int V_MAX;
	public static int V_MIN;
	
	/**
	 * OpenCV 8-bit hue runs from 0 to 179, so H_MAX 128 excludes the upper hues.
	 */
	public static void Use_Preset_NatLightFace(){
		H_MAX = 128;
		H_MIN = 0;
		
		S_MAX = 128;
		S_MIN = 0;
		
		V_MAX = 255;
		V_MIN = 96;
	}
	
	/**
	 * Accepts every pixel except V=0, which here means the black pixels left by the background
	 * mask.
	 */
	public static void Use_Preset_AllDiff(){
		H_MAX = 255;
		H_MIN = 0;
		
		S_MAX = 255;
		S_MIN = 0;
		
		V_MAX = 255;
		V_MIN = 1;
	}	

	/**
	 * Side lengths in pixels of the structuring elements used by FilterCleanup.
	 */
	public static int EroderSize = 3;
	public static int DilatorSize = 8;
	/**
	 * Starts true so the first frame triggers calibration.
	 */
	public static volatile boolean isBackgroundExpired = true;
	
	public static org.opencv.core.Point Cam_FOV = new org.opencv.core.Point(40,40); //FOV W,H
	/**
	 * Set by Tracker.SetImageDimensions after each background rebuild; null before the first
	 * frame.
	 */
	public static org.opencv.core.Point Cam_Dimensions = null;
	
	/**
	 * The window's distance sliders are labelled in metres and carry whole numbers only.
	 */
	public static double Tgt_Height = 1.8;
	public static double Tgt_Dist_Ignore_Greater = 10;
	public static double Tgt_Dist_Ignore_Smaller = 1;
	
	public static double Tgt_Dist_Fire = 10;
	public static volatile boolean Tgt_Fire_Closer = false;
	
	public static double Proj_Flatness = 2;
	
	/**
	 * Written by the arm buttons and by the delayed-arm thread.
	 */
	public static volatile boolean isArmed = false;
	public static volatile boolean isManualFireRequested = false;

	/**
	 * Each call builds a new window; the caller must make it visible.
	 */
	public static TrackerOptionsWindow GetConfigWindow(){

		return new TrackerOptionsWindow();
	}
	
	public static class TrackerOptionsWindow extends JFrame implements ChangeListener, ActionListener, ItemListener{
		
		private static final long serialVersionUID = 1L;
		
		/**
		 * Order is H_Max, H_Min, S_Max, S_Min, V_Max, V_Min, matching SliderNames and the switch
		 * cases in both the constructor and stateChanged.
		 */
		JSlider[] Sliders = new JSlider[6];
		
		JButton BGRefresh;
		
		JButton Arm_On;
		JButton Arm_Off;
		
		JButton Fire;
		
		JSlider Dist_Min;
		JSlider Dist_Max;
		JSlider Dist_Fire;
		
		JCheckBox FireShorter;
		
		JButton DelayEngage;
		
		public TrackerOptionsWindow(){

			super();
			
			this.setTitle("Tracker Configuration");
			this.setSize(400, 600);
			
			this.setLocationRelativeTo(null);
			this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			this.setLayout(new BorderLayout());
			
			
			JPanel panel = new JPanel();
						
			String[] SliderNames = {"H_Max","H_Min","S_Max","S_Min","V_Max","V_Min"};
			
			for(int i = 0; i < Sliders.length; i++){
				
				JSlider s = new JSlider(JSlider.HORIZONTAL, 0, 255, 128);

				s.setMajorTickSpacing(10);
				s.setMinorTickSpacing(1);
				s.setPaintLabels(true);
				// The listener is attached before setValue, but Sliders[i] is assigned only
				// afterwards. stateChanged therefore finds no match, and no field is changed
				// during setup.
				s.addChangeListener(this);
			
				Hashtable<Integer, JLabel> labels = new Hashtable<Integer, JLabel>();
				labels.put( 0, new JLabel("0") );
				labels.put( 255, new JLabel("255") );
				// The label at 128 puts the name in the middle of the track.
				labels.put( 128, new JLabel(SliderNames[i]) );			
				s.setLabelTable( labels );
			
				switch(i){
				case 0:
					s.setValue(H_MAX);
					break;
				case 1:
					s.setValue(H_MIN);
					break;
				case 2:
					s.setValue(S_MAX);
					break;
				case 3:
					s.setValue(S_MIN);
					break;
				case 4:
					s.setValue(V_MAX);
					break;
				case 5:
					s.setValue(V_MIN);
					break;
				}
				
				panel.add(s);
			
				Sliders[i] = s;
			}
			
			BGRefresh = new JButton("Recalibrate Background");
			BGRefresh.addActionListener(this);
			panel.add(BGRefresh);
						
			Arm_On = new JButton("Enable Turret Fire");
			Arm_On.addActionListener(this);
			panel.add(Arm_On);
			
			Arm_Off = new JButton("Disable Turret Fire");
			Arm_Off.addActionListener(this);
			panel.add(Arm_Off);
			
			Fire = new JButton("Fire Turret");
			Fire.addActionListener(this);
			panel.add(Fire);
			
			Dist_Min = new JSlider(JSlider.HORIZONTAL, 0, 50, 25);
			Dist_Min.setMajorTickSpacing(5);
			Dist_Min.setMinorTickSpacing(1);
			Dist_Min.setPaintLabels(true);
			// The listener is attached before setValue, so setValue writes the int value back into
			// the field; a fractional setting such as 2.5 becomes 2.
			Dist_Min.addChangeListener(this);
		
			Hashtable<Integer, JLabel> labels_min = new Hashtable<Integer, JLabel>();
			labels_min.put( 0, new JLabel("0m") );
			labels_min.put( 50, new JLabel("50m") );
			labels_min.put( 25, new JLabel("Min Dist") );			
			Dist_Min.setLabelTable( labels_min );
			Dist_Min.setValue((int) TrackerOptions.Tgt_Dist_Ignore_Smaller);
		
			panel.add(Dist_Min);
			
			Dist_Max = new JSlider(JSlider.HORIZONTAL, 0, 50, 25);
			Dist_Max.setMajorTickSpacing(5);
			Dist_Max.setMinorTickSpacing(1);
			Dist_Max.setPaintLabels(true);
			Dist_Max.addChangeListener(this);
		
			Hashtable<Integer, JLabel> labels_max = new Hashtable<Integer, JLabel>();
			labels_max.put( 0, new JLabel("0m") );
			labels_max.put( 50, new JLabel("50m") );
			labels_max.put( 25, new JLabel("Max Dist") );			
			Dist_Max.setLabelTable( labels_max );
			Dist_Max.setValue((int) TrackerOptions.Tgt_Dist_Ignore_Greater);
		
			panel.add(Dist_Max);
			
			Dist_Fire = new JSlider(JSlider.HORIZONTAL, 0, 50, 25);
			Dist_Fire.setMajorTickSpacing(5);
			Dist_Fire.setMinorTickSpacing(1);
			Dist_Fire.setPaintLabels(true);
			Dist_Fire.addChangeListener(this);
		
			Hashtable<Integer, JLabel> labels_fire = new Hashtable<Integer, JLabel>();
			labels_fire.put( 0, new JLabel("0m") );
			labels_fire.put( 50, new JLabel("50m") );
			labels_fire.put( 25, new JLabel("Fire Dist") );			
			Dist_Fire.setLabelTable( labels_fire );
			// As with the other distance sliders, this write-back truncates Tgt_Dist_Fire to a
			// whole number.
			Dist_Fire.setValue((int) TrackerOptions.Tgt_Dist_Fire);
		
			panel.add(Dist_Fire);
			
			FireShorter = new JCheckBox("Fire at targets closer than threshold");
			// itemStateChanged toggles the flag instead of reading isSelected, so the checkbox and
			// flag stay matched only while nothing else writes the flag.
			FireShorter.setSelected(TrackerOptions.Tgt_Fire_Closer);
			FireShorter.addItemListener(this);
			
			panel.add(FireShorter);	
			
			DelayEngage = new JButton("Arm in 10 seconds");
			DelayEngage.addActionListener(this);
			panel.add(DelayEngage);
		
			this.add(panel);			
		}

		@Override
		public void stateChanged(ChangeEvent e) {
			JSlider source = (JSlider)e.getSource();
			int val = source.getValue();
			
			// Intermediate values during a drag are skipped; only the released value is applied.
			if (source.getValueIsAdjusting()) 
				return;
			
			for(int i = 0; i < Sliders.length; i++){
				if(Sliders[i] == source){
					switch(i){
					case 0:
						TrackerOptions.H_MAX = val;
						break;
					case 1:
						TrackerOptions.H_MIN = val;
						break;
					case 2:
						TrackerOptions.S_MAX = val;
						break;
					case 3:
						TrackerOptions.S_MIN = val;
						break;
					case 4:
						TrackerOptions.V_MAX = val;
						break;
					case 5:
						TrackerOptions.V_MIN = val;
						break;
					}
				}
			}
			
			if(source == this.Dist_Min){
				TrackerOptions.Tgt_Dist_Ignore_Smaller = Dist_Min.getValue();
			}
			
			if(source == this.Dist_Max){
				TrackerOptions.Tgt_Dist_Ignore_Greater = Dist_Max.getValue();
			}
			
			if(source == this.Dist_Fire){
				TrackerOptions.Tgt_Dist_Fire = Dist_Fire.getValue();
			}

		}

		@Override
		public void actionPerformed(ActionEvent e) {
			
			// Buttons are matched by identity, and the first match returns.
			if(e.getSource() == this.BGRefresh){
				TrackerOptions.isBackgroundExpired = true;
				return;
			}
			
			if(e.getSource() == this.Arm_On){
				TrackerOptions.isArmed = true;
				return;
			}
			
			if(e.getSource() == this.Arm_Off){
				TrackerOptions.isArmed = false;
				return;
			}
			
			if(e.getSource() == this.Fire){
				TrackerOptions.isManualFireRequested = true;
				return;
			}
			
			if(e.getSource() == this.DelayEngage){
				// Disarms at once; after 10 seconds the thread requests a background rebuild and
				// arms. Pressing the button twice starts two threads, each arming after its own
				// delay.
				TrackerOptions.isArmed = false;
				
				// The wait runs on its own thread, so the window keeps handling input meanwhile.
				new Thread(() -> {
					try {
						Thread.sleep(10 * 1000);
					} catch (Exception ex) {
						ex.printStackTrace();
					}				
					
					TrackerOptions.isBackgroundExpired = true;
					TrackerOptions.isArmed = true;
				}).start();
				
				return;				
			}
			
			
		}

		@Override
		public void itemStateChanged(ItemEvent e) {
			
			if(e.getSource() == this.FireShorter){
				// Flips the flag on each item event from the checkbox.
				Tgt_Fire_Closer = !Tgt_Fire_Closer;
			}
				
		}
		
	}
}
