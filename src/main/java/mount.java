/*
 * Builds the UDP query text sent to mounts and parses each reply into one mount object. GetQuery
 * appends the commands in order and records each command's position in static index fields. The
 * constructor splits a reply on "#\n" and reads each field by those positions, so GetQuery must
 * run before any reply is parsed. The accessors compare the packet's source address with the
 * Ethernet and WiFi addresses the mount reported, and static fields track whether replies carried
 * differing serial numbers.
 */
import java.net.InetAddress;
import java.util.Calendar;
import java.util.TimeZone;

public class mount {
int serial_number;
int wifi_mode;

public int AddCmd(StringBuilder cmdString, String NextCmd) {
  // Returns the current index and then increments it, so commands added after the reset get 0, 1,
  // 2 and so on.
  cmdString.append(NextCmd); return index++;}

private static int index=0;
private static int G_CNTL_N;
private static int ICp;
private static int ICH;
private static int IWH;
private static int IWO;
private static int IAp;
private static int ISp;
private static int IAs;
private static int ISs;
private static int ITP;
private static int IUP;
private static int GR;
private static int GD;

/**
 * first_SN holds the first serial number parsed since the class loaded; multiple_found becomes
 * true once any later reply carries a different one, and neither is ever reset.
 */
private static int first_SN = -1;
private static boolean multiple_found = false;

// Builds the connection sequence to be sent to get the fields
public String GetQuery() {
  StringBuilder query = new StringBuilder(512);

// The leading "#" is sent but not counted in the reply indices
AddCmd(query, "#");   index=0;
// Positions follow call order: G_CNTL_N gets 0, ICp gets 1, and so on up to GD at 12.
G_CNTL_N    = AddCmd(query, ":G\016#");
ICp         = AddCmd(query, ":ICp#");
ICH         = AddCmd(query, ":ICH#");
IWH         = AddCmd(query, ":IWH#");
IWO         = AddCmd(query, ":IWO#");
IAp         = AddCmd(query, ":IAp#");
ISp         = AddCmd(query, ":ISp#");
IAs         = AddCmd(query, ":IAs#");
ISs         = AddCmd(query, ":ISs#");
ITP         = AddCmd(query, ":ITP#");
IUP         = AddCmd(query, ":IUP#");
GR          = AddCmd(query, ":GR#");
GD          = AddCmd(query, ":GD#");
return(query.toString());
}

// Builds the connection sequence to be sent to set the date and time
public String GetDateTime() {
  TimeZone tz = TimeZone.getTimeZone("GMT");
  Calendar cal = Calendar.getInstance(tz);
  // MONTH is zero-based, hence the +1; subtracting 2000 leaves a two-digit year.
  String setDate = ":SC"+(cal.get(Calendar.MONTH)+1)+"/"+
                        cal.get(Calendar.DAY_OF_MONTH)+"/"+
                        (cal.get(Calendar.YEAR)-2000) + "#";
  // HOUR_OF_DAY is the 24-hour field, so 13:05 is sent as 13:5.
  String setTime = ":SL"+cal.get(Calendar.HOUR_OF_DAY)+":"+
                         cal.get(Calendar.MINUTE)+":"+
                         cal.get(Calendar.SECOND)+"#";
  // The calendar is in GMT, so both offsets are 0 and zone is 0, giving :SG0:00:00#; the minus
  // sign turns an offset east of GMT into a negative number.
  int zone = -(cal.get(Calendar.ZONE_OFFSET)+cal.get(Calendar.DST_OFFSET))/(60*60*1000);
  String setZone = ":SG"+zone+":00:00#";

return("#"+setDate+setTime+setZone);
}

public mount(String in_data) {
if(in_data != null) {
// A limit of 20 leaves room for the 13 reply fields. A reply with fewer fields throws
// ArrayIndexOutOfBoundsException, and a non-numeric serial, mode or port throws
// NumberFormatException; either one ends the receive loop in UDP_Find_Mounts.
String UnitData[] = in_data.split("#\n",20);

serial_number = Integer.parseInt(UnitData[G_CNTL_N]);
if (first_SN<0) {
     first_SN=serial_number;
} else if (serial_number!=first_SN) multiple_found=true;

c_ip = UnitData[ICp];
c_hostname = UnitData[ICH];
w_hostname = UnitData[IWH];
wifi_mode = Integer.parseInt(UnitData[IWO]);
// Mode 2 selects the ISp and ISs fields; any other value selects IAp and IAs.
if (wifi_mode==2) {
    w_ip = UnitData[ISp];
    ssid = UnitData[ISs];
} else {
    w_ip = UnitData[IAp];
    ssid = UnitData[IAs];
}
t_port=Integer.parseInt(UnitData[ITP]);
u_port=Integer.parseInt(UnitData[IUP]);
ra_position = UnitData[GR];
dec_position = UnitData[GD];
}
}

// Fields parsed from the UDP reply
int t_port;
int u_port;
String w_ip, c_ip;
String w_hostname, c_hostname;
String ra_position;
String dec_position;
String ssid;

InetAddress return_ip;

public boolean isInitialized() {
   // A mount counts as uninitialized only when both positions equal these exact strings.
   if (ra_position.equals("00:00.0") &&
       dec_position.equals("+90*00:00")) return false;
   else return true;
}

public boolean multiple() {
   return multiple_found;
}

public boolean eth_active() {
   String adr = return_ip.getHostAddress();
   if (adr.equals(c_ip)) return true;
   else return false;
}

public boolean wifi_active() {
   String adr = return_ip.getHostAddress();
   if (adr.equals(w_ip)) return true;
   else return false;
}

/**
 * Picks the Ethernet hostname when the reply came from the reported Ethernet address, otherwise
 * the WiFi hostname.
 */
public String hostname() {
   String adr = return_ip.getHostAddress();
   if (adr.equals(c_ip)) return c_hostname;
   else return w_hostname;
}

public int tcp_port() {
   return t_port;
}

public int udp_port() {
   return u_port;
}

public int serial_num() {
   return serial_number;
}

/**
 * Produces three lines: the serial number, the quoted hostname and the reply's source address.
 */
public StringBuffer ButtonString() {
      return new StringBuffer("Serial Number "+
         serial_number+"\nHostname \""+hostname()+"\"\n"+"Available at "+return_ip.getHostAddress());
}

public String ExpandedString() {
      return null;
}

}
