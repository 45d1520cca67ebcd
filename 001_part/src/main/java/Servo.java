/**
 * Models one channel of a serial servo controller. It encodes query, position and acceleration
 * commands as byte arrays and sends them through the owning ServoController's Put and Get. Angles
 * map linearly onto each model's position range, with 0 degrees at its centre.
 */
public class Servo {
	
	/**
	 * Each model holds its position limits and its total rotation in degrees; EMPTY marks an
	 * unused channel.
	 */
	public static enum ServoModel{	
		HS_422		(256, 6688, 13120, 220.0),
		SM_S4303R	(3712, 5856, 8000, Double.POSITIVE_INFINITY),
		EMPTY		(0,0,0,0.0);
		
		public int PosVal_Min;
		public int PosVal_Mid;
		public int PosVal_Max;
		
		public double RotationRange;				
		
		ServoModel(int min, int mid, int max, double rot){
			PosVal_Min = min;
			PosVal_Mid = mid;
			PosVal_Max = max;			
			RotationRange = rot;
		}
	}
	
	/**
	 * Keeps the low 8 bits, so 0x90 (144) becomes the byte -112.
	 */
	public static byte i2b(int i){
		return (byte) (i & 0xFF);
	}
	
	/**
	 * Unsigned join of high byte b1 and low byte b2; for example b1=0x1A, b2=0x20 gives 6688.
	 */
	public static int b2i(byte b1, byte b2){
		return ((b1 & 0xFF) << 8) + ((b2 & 0xFF) << 0);
	}
	
	public ServoModel Model;
	public int Index;
	
	public ServoController Controller;
	
	public Servo(ServoController controller, int hw_index, ServoModel model){
		Controller = controller;
		Index = hw_index;
		Model = model;
	}
	
	public int GetPosition(){
		
		 // The reply is two bytes with the low byte first, so resp[1] is passed as the high byte.
		 byte[] command = {i2b(0x90), i2b(Index)};
		 Controller.Put(command);
		 
		 byte[] resp = new byte[2];
		 Controller.Get(resp);
		 
		 return b2i(resp[1],resp[0]);
	}
	
	public void SetPosition(int target){
		 
		 // The target is split into two 7-bit groups, low first: 6688 = 52*128 + 32 is sent as
		 // 0x20 then 0x34.
		 byte[] command = {i2b(0x84), i2b(Index), (byte) (target & 0x7F), (byte) ((target >> 7) & 0x7F)};
		 Controller.Put(command);
	}
	
	public double GetAngle(){

		 double pos = GetPosition();
		 
		 // HS_422 at position 6688: dpos = 6432/12864 = 0.5, dAng = 110, and the result is 110 -
		 // 110 = 0.
		 double dpos = (pos - Model.PosVal_Min) / (Model.PosVal_Max - Model.PosVal_Min);
		 double dAng = Model.RotationRange * dpos;
		 return dAng - (Model.RotationRange / 2);
	}
	
	public void SetAngle(double angle){
		 
		 // The angle is clamped to plus or minus half the range. For HS_422 at 50: dpos = 160/220
		 // ≈ 0.727, and pos = 0.727*12864 + 256 ≈ 9611 after truncation.
		 if(angle > (Model.RotationRange / 2))
			 angle = Model.RotationRange / 2;
		 
		 if(angle < (-Model.RotationRange / 2))
			 angle = -Model.RotationRange / 2;
		 
		 double dpos = (angle + (Model.RotationRange / 2)) / Model.RotationRange;
		 int pos = (int) (dpos * (Model.PosVal_Max - Model.PosVal_Min) + Model.PosVal_Min);
			
		 SetPosition(pos);
	}
	
	/* Acceleration
	 *  4 = Slow
	 */
	public void SetAccel(byte acc){
		 
		 byte[] command = {i2b(0x89), i2b(Index), acc, 0};		
		 Controller.Put(command);		
	}
	
	public void StopOrCenter(){
		
		this.SetPosition(Model.PosVal_Mid);
	}
	
}
