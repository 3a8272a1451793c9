/*
 * Sends an HTTP POST to a gateway over a raw TCP socket, framed in a binary header with a
 * KSClient-encrypted body, and extracts the XML part of the reply. makeServiceData flattens an
 * HttpPost into request text. requestService then opens the socket, runs the KSClient key
 * exchange, and encrypts and frames the text with sendService. It reads the framed replies with
 * readService and closes the socket on every path once netOpen has succeeded. Outgoing frames
 * share a 71-byte header carrying sizes and the phone number, while replies carry a 24-byte header
 * with a type, a result byte and big-endian sizes. The socket and streams are instance fields that
 * each request overwrites, so calls on one instance must not overlap.
 */
package com.obtevex.common.network.helper;

import com.obtevex.config.BRLog;
import com.obtevex.exception.WifiGWException;
import com.lumensoft.ks.KSClient;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.ProtocolVersion;
import org.apache.http.client.methods.HttpPost;

public class WifiHelper {
    /**
     * Code handshake returns when the key exchange must be restarted; reuqestSessionKey then tries
     * exactly once more.
     */
    private final int KS_ERR_REPEAT_KEYINIT = -100;
    /**
     * The handshake result requestService needs before sending data; any other value ends the
     * request with null.
     */
    private final int KS_SUCCESS_KEY = 1;
    /**
     * Type byte of key-exchange frames; readSessionKey expects replies of type 2.
     */
    private final byte WIFI_KEY_V20 = (byte) 1;
    /**
     * Type byte of data frames; readService expects replies of type 4.
     */
    private final byte WIFI_MESSAGE_V20 = (byte) 3;
    /**
     * Gateway host for the test, verify and input connection modes; every other mode uses the real
     * host below.
     */
    private final String WIFI_GW_SERVER_IP_TEST = "gateway-test.example";
    private final String WIFI_GW_SERVER_IP_REAL = "gateway.example";
    private final int WIFI_GW_SERVER_PORT = 7788;
    private String TAG = "WifiHelper";
    private KSClient _ksClient = null;
    private Socket _socket = null;
    private DataOutputStream _outputStream = null;
    private DataInputStream _inputStream = null;
    /**
     * Copied into every frame header at offset 60; ten bytes leave offset 70 zeroed, and eleven
     * fill the field up to the payload at 71.
     */
    private byte[] _phoneNumber = null;

    public WifiHelper(ClientHelper clientHelper, String packageName) {
        // KSClient is given a certificate file path under the package's data directory.
        this._ksClient = new KSClient("data/data/" + packageName + "/signCert.der");
        // Encoded once with the platform default charset and kept for the life of the instance.
        this._phoneNumber = clientHelper.getRealPhoneNumber().getBytes();
    }

    /**
     * Writes a request line with the full URI, a Host line, each header as name and value joined
     * by space-colon-space, the entity length, a Keep-Alive line, a blank line, and then
     * entityData with CRLF. Any exception, such as a null entity, yields null, which
     * requestService passes on as a null result.
     */
    public String makeServiceData(HttpPost httpPost, String entityData) {
        try {
            ProtocolVersion httpProtocol = httpPost.getProtocolVersion();
            Header[] headerList = httpPost.getAllHeaders();
            URI httpPostUri = httpPost.getURI();
            HttpEntity entity = httpPost.getEntity();
            StringBuffer sendDataBuffer = new StringBuffer();
            sendDataBuffer.append(httpPost.getMethod() + " " + httpPostUri.toString() + " " + httpProtocol.toString() + "\r\n");
            sendDataBuffer.append("Host : " + httpPostUri.getHost() + "\r\n");
            for (int i = 0; i < headerList.length; i++) {
                sendDataBuffer.append(headerList[i].getName() + " : " + headerList[i].getValue() + "\r\n");
            }
            // The count comes from the entity, not from entityData, so the two must carry the same
            // content for the length to match.
            sendDataBuffer.append("Content-length: " + entity.getContentLength() + "\r\n");
            sendDataBuffer.append("Connection: Keep-Alive\r\n");
            sendDataBuffer.append("\r\n");
            sendDataBuffer.append(entityData + "\r\n");
            return sendDataBuffer.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the XML part of one reply with its lines joined without separators. It returns null
     * when sendData is null, the socket cannot open, the key code is wrong, or a data-phase error
     * is not a WifiGWException. A WifiGWException and any key-exchange exception propagate to the
     * caller.
     */
    public String requestService(String sendData) throws Exception {
        boolean isReponseXML = false;
        int headerLength = 0;
        int contentLength = 0;
        if (sendData == null) {
            return null;
        }
        if (!netOpen()) {
            return null;
        }
        try {
            // Key-exchange exceptions are rethrown after closing, rather than turned into null as
            // data-phase failures are below.
            if (reuqestSessionKey() != KS_SUCCESS_KEY) {
                netClose();
                return null;
            }
        } catch (Exception e) {
            netClose();
            throw e;
        }
        try {
            byte[] plainSendData = sendData.getBytes();
            // The plain length is passed alongside the encrypted bytes, so the frame header
            // carries both sizes.
            byte[] encriptSendData = this._ksClient.encrypt(plainSendData);
            sendService(encriptSendData, this.WIFI_MESSAGE_V20, plainSendData.length);
            byte[] receiveData = readService();
            // Decoded as EUC-KR and split on LF only, so each header line keeps its trailing CR.
            String receiveString = new String(receiveData, "euc-kr");
            String[] dataArray = receiveString.split("\n");
            StringBuffer dataBuffer = new StringBuffer();
            // the HTTP header ends at the first CR LF CR LF
            int i = 0;
            while (i < receiveData.length) {
                if (receiveData[i] == (byte) 13 && receiveData[i + 2] == (byte) 13) {
                    // Counts through the blank line; example: a CR at index 40 and another at 42
                    // give 44, the offset where the body starts.
                    headerLength = i + 4;
                    break;
                }
                i++;
            }
            if (dataArray == null || dataArray.length <= 0) {
                return null;
            }
            i = 0;
            while (i < dataArray.length) {
                if (dataArray[i].startsWith("Content-Length")) {
                    // Skips past the colon and drops the last character, the CR left by the LF
                    // split; "Content-Length: 120\r" yields 120.
                    contentLength = Integer.parseInt(dataArray[i].substring(dataArray[i].indexOf(":") + 1, dataArray[i].length() - 1).trim());
                    break;
                }
                i++;
            }
            // Bytes still owed; example: a 44-byte header and a length of 120 with 100 bytes
            // received leave 64 to read from further frames.
            int remainTokenPos = (headerLength + contentLength) - receiveData.length;
            if (remainTokenPos > 0) {
                ByteArrayOutputStream temp = new ByteArrayOutputStream();
                temp.write(receiveData, 0, receiveData.length);
                while (remainTokenPos > 0) {
                    receiveData = readService();
                    // A frame larger than the remaining count ends the request with null instead
                    // of keeping the extra bytes.
                    if (receiveData.length > remainTokenPos) {
                        return null;
                    }
                    temp.write(receiveData, 0, receiveData.length);
                    remainTokenPos -= receiveData.length;
                }
                // The reassembled reply is decoded as a whole, so lines split across frames come
                // back joined.
                String receiveString1 = new String(temp.toByteArray(), "euc-kr");
                dataArray = receiveString1.split("\n");
                if (dataArray == null || dataArray.length <= 0) {
                    return null;
                }
                // Lines before the XML declaration, headers included, are skipped; from the
                // declaration on every line is appended, keeping any trailing CR but no LF.
                for (i = 0; i < dataArray.length; i++) {
                    if (isReponseXML) {
                        dataBuffer.append(dataArray[i]);
                    } else if (dataArray[i].startsWith("Content-Length")) {
                        Integer.parseInt(dataArray[i].substring(dataArray[i].indexOf(":") + 1, dataArray[i].length() - 1).trim());
                    } else if (dataArray[i].startsWith("<?xml")) {
                        dataBuffer.append(dataArray[i]);
                        isReponseXML = true;
                    }
                }
            } else if (dataArray == null || dataArray.length <= 0) {
                return null;
            } else {
                // Same XML extraction as above, applied to a reply that arrived complete in its
                // first frame.
                i = 0;
                while (i < dataArray.length) {
                    if (isReponseXML) {
                        dataBuffer.append(dataArray[i]);
                    } else if (dataArray[i].startsWith("Content-Length")) {
                        Integer.parseInt(dataArray[i].substring(dataArray[i].indexOf(":") + 1, dataArray[i].length() - 1).trim());
                    } else if (dataArray[i].startsWith("<?xml")) {
                        dataBuffer.append(dataArray[i]);
                        isReponseXML = true;
                    }
                    i++;
                }
            }
            String resultData = dataBuffer.toString();
            return resultData;
        } catch (WifiGWException e) {
            throw e;
        } catch (Exception e2) {
            return null;
        } finally {
            // Runs on every exit from this block, including the returns inside it, so the socket
            // is closed whichever path leaves.
            netClose();
        }
    }

    /**
     * Writes the encrypted payload behind a 71-byte header in one call. Offset 6 holds a mode
     * byte, 7 to 35 the zero-padded target host, and 36 to 39 its port. Offsets 48 to 51 and 56 to
     * 59 hold the payload length plus 11, 52 to 55 the plain length, and 60 to 70 the phone
     * number. Example: a 100-byte payload gives a 171-byte frame with size fields of 111. I/O
     * errors become plain Exceptions whose message names only the failure kind.
     */
    private void sendService(byte[] serviceData, byte sendType, int orgSize) throws Exception {
        try {
            byte[] byteIP;
            int i;
            int dataSize = serviceData.length + 11;
            // 71-byte gateway header followed by the encrypted payload
            byte[] sendData = new byte[(serviceData.length + 71)];
            sendData[0] = sendType;
            sendData[1] = (byte) 0;
            sendData[2] = (byte) 2;
            sendData[3] = (byte) 83;
            sendData[4] = (byte) 52;
            sendData[5] = (byte) 54;
            // Each of the test, verify and input modes writes its own ClientHelper host and port
            // with mode byte 2; any other mode writes a fixed host and port with mode byte 1, and
            // the host field is 29 bytes wide.
            if (ClientHelper.connectionMode == ClientHelper.CONNECT_MODE_TEST) {
                sendData[6] = (byte) 2;
                byteIP = ClientHelper.SERVER_IP_TEST.getBytes();
                System.arraycopy(byteIP, 0, sendData, 7, byteIP.length);
                for (i = byteIP.length + 7; i < 36; i++) {
                    sendData[i] = (byte) 0;
                }
                System.arraycopy(intToByteArray(ClientHelper.SERVER_PORT_TEST), 0, sendData, 36, 4);
                for (i = 40; i < 44; i++) {
                    sendData[i] = (byte) 0;
                }
            } else if (ClientHelper.connectionMode == ClientHelper.CONNECT_MODE_VERIFY) {
                sendData[6] = (byte) 2;
                byteIP = ClientHelper.SERVER_IP_VERIFY.getBytes();
                System.arraycopy(byteIP, 0, sendData, 7, byteIP.length);
                for (i = byteIP.length + 7; i < 36; i++) {
                    sendData[i] = (byte) 0;
                }
                System.arraycopy(intToByteArray(ClientHelper.SERVER_PORT_VERIFY), 0, sendData, 36, 4);
                for (i = 40; i < 44; i++) {
                    sendData[i] = (byte) 0;
                }
            } else if (ClientHelper.connectionMode == ClientHelper.CONNECT_MODE_INPUT) {
                sendData[6] = (byte) 2;
                byteIP = ClientHelper.SERVER_IP_INPUT.getBytes();
                System.arraycopy(byteIP, 0, sendData, 7, byteIP.length);
                for (i = byteIP.length + 7; i < 36; i++) {
                    sendData[i] = (byte) 0;
                }
                System.arraycopy(intToByteArray(ClientHelper.SERVER_PORT_INPUT), 0, sendData, 36, 4);
                for (i = 40; i < 44; i++) {
                    sendData[i] = (byte) 0;
                }
            } else {
                sendData[6] = (byte) 1;
                byteIP = "service.example".getBytes();
                System.arraycopy(byteIP, 0, sendData, 7, byteIP.length);
                for (i = byteIP.length + 7; i < 36; i++) {
                    sendData[i] = (byte) 0;
                }
                System.arraycopy(intToByteArray(11200), 0, sendData, 36, 4);
                for (i = 40; i < 44; i++) {
                    sendData[i] = (byte) 0;
                }
            }
            sendData[44] = (byte) 0;
            sendData[45] = (byte) 0;
            sendData[46] = (byte) 0;
            // Offset 47 holds 11, the same amount added to the payload length in dataSize.
            sendData[47] = (byte) 11;
            byte[] dataSizeByte = intToByteArray(dataSize);
            byte[] orgSizeByte = intToByteArray(orgSize);
            System.arraycopy(dataSizeByte, 0, sendData, 48, 4);
            System.arraycopy(orgSizeByte, 0, sendData, 52, 4);
            System.arraycopy(dataSizeByte, 0, sendData, 56, 4);
            // Both branches copy the number; with ten bytes offset 70 is explicitly zeroed, and
            // with eleven it takes the number's last byte.
            if (this._phoneNumber.length == 10) {
                System.arraycopy(this._phoneNumber, 0, sendData, 60, this._phoneNumber.length);
                sendData[70] = (byte) 0;
            } else {
                System.arraycopy(this._phoneNumber, 0, sendData, 60, this._phoneNumber.length);
            }
            System.arraycopy(serviceData, 0, sendData, 71, serviceData.length);
            // Header and payload go out in one write and are flushed, so the gateway has the whole
            // frame before readService blocks for the reply.
            this._outputStream.write(sendData);
            this._outputStream.flush();
        } catch (SocketTimeoutException e) {
            throw new Exception("SocketTimeoutException error");
        } catch (SocketException e2) {
            throw new Exception("SocketException error");
        } catch (IOException e3) {
            throw new Exception("writeToken error ");
        }
    }

    /**
     * Reads one data reply: a 24-byte header, then exactly the advertised number of body bytes.
     * The type must be 4, and the size at offset 20 must be between 1 and 65536. Result byte 2
     * marks a gateway error whose first four body bytes become the WifiGWException code. Other
     * failures are rewrapped as plain Exceptions that drop the original message.
     */
    private byte[] readService() throws Exception {
        byte[] header = new byte[24];
        try {
            this._inputStream.readFully(header);
            byte type = header[0];
            if (type != (byte) 4) {
                throw new Exception("Invalid Transaction Type : " + type);
            }
            byte result = header[1];
            // sizes are big-endian ints at offsets 16 and 20 of the response header
            int originSize = (((header[16] << 24) + ((header[17] & 255) << 16)) + ((header[18] & 255) << 8)) + (header[19] & 255);
            // Example: bytes 00 00 01 2C at offsets 20 to 23 give 300; only the top byte is left
            // unmasked, so its sign carries into the result.
            int dataSize = (((header[20] << 24) + ((header[21] & 255) << 16)) + ((header[22] & 255) << 8)) + (header[23] & 255);
            if (dataSize <= 0 || dataSize > 65536) {
                throw new Exception("Invalid data length : " + dataSize);
            }
            byte[] receivedata = new byte[dataSize];
            this._inputStream.readFully(receivedata, 0, receivedata.length);
            // The body is read first because the error code sits in its first four bytes; a
            // shorter body leaves the code as four zero bytes.
            if (result == (byte) 2) {
                byte[] errorCode = new byte[4];
                if (receivedata.length >= 4) {
                    System.arraycopy(receivedata, 0, errorCode, 0, 4);
                }
                throw new WifiGWException("WifiGWError", new String(errorCode));
            }
            BRLog.log(0, this.TAG, "originSize : " + originSize + ", dataSize : " + dataSize + ", receivedata : " + receivedata.length);
            return receivedata;
        } catch (SocketTimeoutException e) {
            throw new Exception("SocketTimeoutException error");
        } catch (SocketException e2) {
            throw new Exception("SocketException error");
        } catch (WifiGWException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new Exception("readToken Key error ");
        }
    }

    /**
     * Repeats the exchange once when the first try returns KS_ERR_REPEAT_KEYINIT; a second repeat
     * code is returned as is, and requestService treats it as failure.
     */
    private int reuqestSessionKey() throws Exception {
        int sessionKey = handshake();
        if (sessionKey == KS_ERR_REPEAT_KEYINIT) {
            sessionKey = handshake();
        }
        return sessionKey;
    }

    /**
     * Needs the streams opened by netOpen; it sends KSClient's key-init bytes in a key frame and
     * returns keyFinalValidity's code for the reply body, which requestService compares with
     * KS_SUCCESS_KEY.
     */
    public int handshake() throws Exception {
        byte[] keyInit = this._ksClient.keyInit();
        sendSessionKey(keyInit, this.WIFI_KEY_V20, 0);
        return this._ksClient.keyFinalValidity(readSessionKey(), 0);
    }

    /**
     * Uses the same 71-byte layout as sendService, but with the mode, host and port fields zeroed,
     * offset 2 set to 0, and the key length plus 11 in all three size fields. Example: a 64-byte
     * key init gives a 135-byte frame with size fields of 75.
     */
    public void sendSessionKey(byte[] keyData, byte sendType, int orgSize) throws Exception {
        try {
            int dataSize = keyData.length + 11;
            byte[] sendData = new byte[(keyData.length + 71)];
            sendData[0] = sendType;
            sendData[1] = (byte) 0;
            sendData[2] = (byte) 0;
            sendData[3] = (byte) 83;
            sendData[4] = (byte) 52;
            sendData[5] = (byte) 54;
            sendData[6] = (byte) 0;
            int i;
            for (i = 7; i < 36; i++) {
                sendData[i] = (byte) 0;
            }
            i = 36;
            while (i < 40) {
                sendData[i] = (byte) 0;
                i++;
            }
            i = 40;
            while (i < 44) {
                sendData[i] = (byte) 0;
                i++;
            }
            sendData[44] = (byte) 0;
            sendData[45] = (byte) 0;
            sendData[46] = (byte) 0;
            sendData[47] = (byte) 11;
            byte[] dataSizeByte = intToByteArray(dataSize);
            System.arraycopy(dataSizeByte, 0, sendData, 48, 4);
            System.arraycopy(dataSizeByte, 0, sendData, 52, 4);
            System.arraycopy(dataSizeByte, 0, sendData, 56, 4);
            if (this._phoneNumber.length == 10) {
                System.arraycopy(this._phoneNumber, 0, sendData, 60, this._phoneNumber.length);
                sendData[70] = (byte) 0;
            } else {
                System.arraycopy(this._phoneNumber, 0, sendData, 60, this._phoneNumber.length);
            }
            System.arraycopy(keyData, 0, sendData, 71, keyData.length);
            this._outputStream.write(sendData);
            this._outputStream.flush();
        } catch (SocketTimeoutException e) {
            throw new Exception("SocketTimeoutException error");
        } catch (SocketException e2) {
            throw new Exception("SocketException error");
        } catch (IOException e3) {
            throw new Exception("writeToken error ");
        }
    }

    /**
     * Works like readService but expects type 2 and reads only the size at offset 20; any result
     * byte other than 2 counts as success, and the body is returned as the key reply.
     */
    private byte[] readSessionKey() throws Exception {
        byte[] header = new byte[24];
        try {
            this._inputStream.readFully(header);
            byte type = header[0];
            if (type != (byte) 2) {
                throw new Exception("Invalid Transaction Type : " + type);
            }
            byte result = header[1];
            int dataSize = (((header[20] << 24) + ((header[21] & 255) << 16)) + ((header[22] & 255) << 8)) + (header[23] & 255);
            if (dataSize <= 0 || dataSize > 65536) {
                throw new Exception("Invalid data length : " + dataSize);
            }
            byte[] receivedata = new byte[dataSize];
            this._inputStream.readFully(receivedata);
            if (result != (byte) 2) {
                return receivedata;
            }
            byte[] errorCode = new byte[4];
            if (receivedata.length >= 4) {
                System.arraycopy(receivedata, 0, errorCode, 0, 4);
            }
            throw new WifiGWException("WifiGWError", new String(errorCode));
        } catch (SocketTimeoutException e) {
            throw new Exception("SocketTimeoutException error");
        } catch (SocketException e2) {
            throw new Exception("SocketException error");
        } catch (WifiGWException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new Exception("readToken Key error ");
        }
    }

    /**
     * Connects to the test gateway in the test, verify and input modes and to the real one
     * otherwise, both on port 7788. It sets ClientHelper.REQUEST_TIME_OUT as the socket read
     * timeout, so a blocked read ends with SocketTimeoutException once that timeout passes. Any
     * IOException, including a failed host lookup, returns false.
     */
    public boolean netOpen() {
        try {
            InetAddress serverAddr;
            if (ClientHelper.connectionMode == ClientHelper.CONNECT_MODE_TEST || ClientHelper.connectionMode == ClientHelper.CONNECT_MODE_VERIFY || ClientHelper.connectionMode == ClientHelper.CONNECT_MODE_INPUT) {
                serverAddr = InetAddress.getByName(WIFI_GW_SERVER_IP_TEST);
                this._socket = new Socket(serverAddr, WIFI_GW_SERVER_PORT);
            } else {
                serverAddr = InetAddress.getByName(WIFI_GW_SERVER_IP_REAL);
                this._socket = new Socket(serverAddr, WIFI_GW_SERVER_PORT);
            }
            this._socket.setSoTimeout(ClientHelper.REQUEST_TIME_OUT);
            this._outputStream = new DataOutputStream(this._socket.getOutputStream());
            this._inputStream = new DataInputStream(this._socket.getInputStream());
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Closes the input stream, output stream and socket in that order; an IOException from one
     * close skips the rest and is ignored. The fields keep the closed objects, so netOpen must run
     * again before another send.
     */
    public void netClose() {
        try {
            if (this._inputStream != null) {
                this._inputStream.close();
            }
            if (this._outputStream != null) {
                this._outputStream.close();
            }
            if (this._socket != null) {
                this._socket.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Big-endian encoding used for every size and port field; example: 300 gives 00 00 01 2C.
     */
    public byte[] intToByteArray(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /**
     * Inverse of intToByteArray, reading the first four bytes big-endian and masking the lower
     * three so negative bytes do not sign-extend.
     */
    public int byteArrayToInt(byte[] bytes) {
        return (((bytes[0] << 24) + ((bytes[1] & 255) << 16)) + ((bytes[2] & 255) << 8)) + (bytes[3] & 255);
    }
}
