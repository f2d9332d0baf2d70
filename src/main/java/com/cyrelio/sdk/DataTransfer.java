/*
 * Holds a fixed-size circular byte queue. push writes at tail, while pop and peek read at head.
 * count tells full from empty when head equals tail. Once the queue is full, new bytes replace the
 * oldest ones instead of being refused. Two helpers convert a float to and from four little-endian
 * bytes.
 */
package com.cyrelio.sdk;

/**
 * 环形字节缓冲区
 */
public class DataTransfer {
    private byte[] buffer;
    private int head = 0;
    private int tail = 0;
    private int capacity = 0;//缓冲区容量
    private int count = 0;//缓冲区字符数量
    
    
    public DataTransfer(int length) {
        buffer = new byte[length];
        capacity = length;
    }
    
    /**
     * 存入字符到缓冲区
     */
    public void push(byte cData) {
        
        // When full, a push overwrites the oldest byte and head moves on to the next oldest.
        buffer[tail] = cData;
        tail++;
        // Example with capacity 4: after pushing a, b, c and d, count is 4 and tail has wrapped to
        // 0. Pushing e writes index 0, tail becomes 1 and head moves to 1, so b is now the oldest
        // byte.
        if (count < capacity)
            count++;
        else if (++head == capacity)
            head = 0;
        
        if (tail == capacity)
            tail = 0;
    }
    
    public void pushAll(byte[] buf, int length) {
        for (int i = 0; i < length; i++) {
            push(buf[i]);
        }
    }
    
    /**
     * 清空缓冲
     */
    public void clear() {
        head = tail = count = 0;
    }
    
    /**
     * 从缓冲区取出字符
     */
    public int pop() {
        // An empty queue makes pop, peek and popBytes return 0. For peek this looks the same as a
        // stored zero byte, so only size can tell the two apart.
        if (count == 0)//缓冲区空
            return 0;
        
        head++;
        count--;
        
        if (head == capacity)
            head = 0;
        return 1;
    }
    
    public int size() {
        return count;
    }
    
    /**
     * 窥视字符，不从缓冲区取出
     */
    public byte peek() {
        if (count == 0)//缓冲区空
            return 0;
        
        return buffer[head];
    }
    
    /*
     *@Param index是偏移量
     */
    public byte peekAt(int index) {
        if (count <= index)
            return 0;
        
        return buffer[(head + index) % capacity];
    }
    
    public int popBytes(byte[] data, int length) {
        // Takes nothing unless all length bytes are present, so a partial read leaves the queue
        // unchanged.
        if (length > count) {
            return 0;
        }
        for (int i = 0; i < length; i++) {
            data[i] = peek();
            pop();
        }
        return 1;
    }
    
    public float readFloat(byte[] bytes, int index) {
        int accum = 0;
        accum = bytes[index + 0] & 0xFF;
        accum |= (bytes[index + 1] & 0xFF) << 8;
        accum |= (bytes[index + 2] & 0xFF) << 16;
        accum |= (bytes[index + 3] & 0xFF) << 24;
        return Float.intBitsToFloat(accum);
    }
    
    /**
     * float 转byte
     */
    public byte[] floatToBytes(float data) {
        
        // float 转 整型表示
        int intBits = Float.floatToIntBits(data);
        byte[] floatByte = new byte[4];
        for (int i = 0; i < 4; i++) {
            floatByte[i] = (byte) (intBits >> (32 - (i + 1) * 8));
        }
        
        byte[] result = new byte[4];
        System.arraycopy(floatByte, 0, result, 0, 4);
        
        // 这里需要交换，大端模式和小端模式问题
        for (int i = 0, j = 3, n = 2; i < n; i++, j--) {
            byte tmp = result[i];
            result[i] = result[j];
            result[j] = tmp;
        }
        
        return result;
    }
}
