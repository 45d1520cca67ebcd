/*
 * Shows tracker frames in a Swing window that stacks seven image panels in one OverlayLayout area
 * and paints only the one picked by a row of radio buttons. Callers push OpenCV frames into a
 * panel through UIImages[i].SetImage, which converts each Mat to a BufferedImage by copying its
 * raw bytes. A separate Options button opens the window returned by
 * TrackerOptions.GetConfigWindow. Button clicks reach actionPerformed, which tells the two kinds
 * apart by action command.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.OverlayLayout;

import org.opencv.core.Mat;

public class VisionUI extends JFrame implements ActionListener
{
	private static final long serialVersionUID = 1L;

	public class UIImage extends JPanel
	{
		private static final long serialVersionUID = 1L;
		
		private Image Img = null;
		/**
		 * Every panel overlaps the others, so this flag decides which one draws anything.
		 */
		private boolean Display = false;
		
		public void SetDisplay(boolean d) { Display = d; }
		
		/**
		 * The panel is sized to the Mat, so a 640x480 frame gives a 640x480 panel.
		 */
		public void SetImage(Mat m)
		{
			Img = Mat2Img(m);
			Dimension size = new Dimension(m.width(), m.height());
			this.setPreferredSize(size);
			this.setMinimumSize(size);
			this.setMaximumSize(size);
			this.setSize(size);
			this.setLayout(null);
			repaint();
		}
			
		@Override public void paintComponent(Graphics g) 
		{
			// Returning before super.paintComponent leaves a hidden panel fully unpainted,
			// background included.
			if (!Display) return;
			super.paintComponent(g);
			if (Img != null)
			{
				g.drawImage(Img, 0, 0, null);
			}
		}
	}
	
	/**
	 * Array order matches ButtonLabels, since each radio button's action command is its index
	 * here.
	 */
	public UIImage[] UIImages = new UIImage[] {
			new UIImage(), //RGB
			new UIImage(), //Foreground
			new UIImage(), //ForeMask
			new UIImage(), //HSV
			new UIImage(), //ForeFilter
			new UIImage(), //AllFilter
		    new UIImage()  //Overlay
	};
	
	public VisionUI()
	{
		this.setTitle("Tracker UI");
		this.setSize(646, 600); //640x480+
		this.setLocationRelativeTo(null);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setResizable(false);
			
		JPanel container = new JPanel();
		container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
				
		JPanel imgContainer = new JPanel();
		imgContainer.setLayout(new OverlayLayout(imgContainer));
			
		for(int i=0; i<UIImages.length; i++)
		{
			imgContainer.add(UIImages[i]);
		}
		// Panel 0 is shown at start, though no radio button begins selected.
		UIImages[0].SetDisplay(true); //default to showing UIImage[0]
		imgContainer.setPreferredSize(new Dimension(getWidth(), 460));
		
		String[] ButtonLabels = new String[] { 
				"RGB",
				"Foreground",
				"ForeMask",
				"HSV",
				"ForeFilter",
				"AllFilter",
			    "Overlay" };
		JPanel ButtonPanel = new JPanel();
		ButtonPanel.setLayout(new FlowLayout());
		ButtonPanel.setAlignmentY(FlowLayout.CENTER);
		ButtonGroup group = new ButtonGroup();
		for(int i=0; i<ButtonLabels.length; i++)
		{
			JRadioButton b = new JRadioButton(ButtonLabels[i]);
			b.addActionListener(this);
			// The index travels as text and is parsed back in actionPerformed.
			b.setActionCommand(String.valueOf(i));
			ButtonPanel.add(b);
			group.add(b);
		}
		JButton TrkCfgBtn = new JButton("Options");
		TrkCfgBtn.addActionListener(this);
		TrkCfgBtn.setActionCommand("CONFIG");
		ButtonPanel.add(TrkCfgBtn);		
		
		container.add(imgContainer);
		container.add(ButtonPanel);
		add(container);
	}
	
	public static Image Mat2Img(Mat m) 
	{
		int type = BufferedImage.TYPE_BYTE_GRAY;
		// One channel maps to gray bytes; any more maps to 3-byte BGR.
		if ( m.channels() > 1 )
		{
		    type = BufferedImage.TYPE_3BYTE_BGR;
		}
		// Example: a 3-channel 640x480 Mat needs 3*640*480 = 921600 bytes.
		int bufferSize = m.channels()*m.cols()*m.rows();
		byte [] b = new byte[bufferSize];
		m.get(0,0,b); // get all the pixels
		BufferedImage image = new BufferedImage(m.cols(),m.rows(), type);
		final byte[] targetPixels = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
		System.arraycopy(b, 0, targetPixels, 0, b.length);  
		return image;
	}
	
	
	@Override public void actionPerformed(ActionEvent e) 
	{
		// This check must run first, because parseInt would throw on "CONFIG".
		if (e.getActionCommand().equals("CONFIG")) //user wants new config window
		{
			JFrame cfg = TrackerOptions.GetConfigWindow();
			cfg.setVisible(true);
			return;
		}

		
		//Image selection changed, show one, hide others
		int UIImageSelected = Integer.parseInt(e.getActionCommand());
		for(int i=0; i<UIImages.length; i++)
		{
			UIImages[i].SetDisplay(i == UIImageSelected);
		}
		// SetDisplay does not repaint, so the window is repainted to show the switch at once.
		repaint();
	}
}
