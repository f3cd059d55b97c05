/*
 * Provides float operations on tensors stored flat in row-major order, indexed by shape[0], then
 * shape[1], then shape[2]. addInPlace, flatten and relu change their input in place; the other
 * methods return a newly allocated tensor. No method checks that shapes agree, so callers must
 * pass tensors whose sizes match the index formulas.
 */
package app.tensor

object TensorOps {

    /**
     * Adds bias[z] to every element of channel z across the first two axes, so bias needs at least
     * shape[2] values. With shape [2,3,4], bias[1] goes to flat indices 1, 5, 9 and so on.
     */
    fun addInPlace(input: Tensor, bias: Tensor) {
        val w = input.shape[0]
        val h = input.shape[1]
        val c = input.shape[2]

        val inputData = input.data
        val biasData = bias.data

        for (i in 0 until w) {
            for (j in 0 until h) {
                for (z in 0 until c) {
                    inputData[i * h * c + j * c + z] += biasData[z]
                }
            }
        }
    }

    fun matMul(input: Tensor, kernel: Tensor): Tensor {
        val w = input.shape[0]
        val h = input.shape[1]
        val c = input.shape[2]

        val kernelSize = kernel.shape[0]
        // The kernel slides with stride 1 along shape[1] without padding, so h 10 and kernelSize 3
        // give outW 8. A kernel longer than h leaves outW below 1.
        val outW = h - kernelSize + 1
        val outFilters = kernel.shape[2]

        val output = Tensor(intArrayOf(w, outW, outFilters))

        val inputData = input.data
        val outputData = output.data
        val kernelData = kernel.data

        for (n in 0 until w) {
            for (f in 0 until outFilters) {
                for (xOut in 0 until outW) {
                    var acc = 0f

                    // Unpadded 1D convolution: the kernel covers kernelSize rows starting at xOut
                    for (ky in 0 until kernelSize) {
                        for (kx in 0 until c) {
                            val inputIdx = n * h * c + (ky + xOut) * c + kx
                            // Kernel values are laid out as [ky][kx][f], so the kernel's shape[1]
                            // must equal the input's channel count c.
                            val kernelIdx = ky * c * outFilters + kx * outFilters + f

                            acc += inputData[inputIdx] * kernelData[kernelIdx]
                        }
                    }

                    val outIdx = n * outW * outFilters + xOut * outFilters + f
                    outputData[outIdx] = acc
                }
            }
        }

        return output
    }

    /**
     * weights is read as [inDim, outDim] and each input row as inDim values. With inDim 3 and
     * outDim 4, output (1, 2) sums inData[3+i] times wData[i*4+2] for i from 0 to 2.
     */
    fun linear(input: Tensor, weights: Tensor, bias: Tensor): Tensor {
        val batchSize = input.shape[0]
        val inDim = weights.shape[0]
        val outDim = weights.shape[1]

        val output = Tensor(intArrayOf(batchSize, outDim))

        val inData = input.data
        val wData = weights.data
        val outData = output.data

        for (b in 0 until batchSize) {
            for (o in 0 until outDim) {
                // Each cell is zeroed first because the sum accumulates in place, so the result
                // does not depend on the new tensor's initial contents.
                outData[b * outDim + o] = 0f
                for (i in 0 until inDim) {
                    outData[b * outDim + o] += inData[b * inDim + i] * wData[i * outDim + o]
                }
            }
        }

        // Bias is added in a second pass, after all products are summed, one value per output
        // column.
        val biasData = bias.data
        val biasSize = bias.shape[0]
        for (b in 0 until batchSize) {
            for (o in 0 until biasSize) {
                outData[b * biasSize + o] += biasData[o]
            }
        }

        return output
    }

    fun flatten(input: Tensor) {
        // Tensors with zero or one axis are left unchanged.
        if (input.shape.size <= 1) return
        var remSize = 1
        for (i in 1 until input.shape.size) {
            remSize *= input.shape[i]
        }
        // The first axis is kept and the rest are merged, so shape [2,3,4] becomes [2,12]. The
        // data is then copied into a fresh array of the new size.
        val newShape = intArrayOf(input.shape[0], remSize)
        input.shape = newShape
        val newSize = Tensor.sizeOf(newShape)
        val newData = FloatArray(newSize)
        System.arraycopy(input.data, 0, newData, 0, minOf(input.size, newSize))
        input.data = newData
        input.size = newSize
    }

    fun maxPool(input: Tensor, poolSize: Int): Tensor {
        val w = input.shape[0]
        val h = input.shape[1]
        val c = input.shape[2]

        // Windows move by 1, not by poolSize, so they overlap. h 5 and poolSize 2 give 4 outputs
        // per channel.
        val outW = h - poolSize + 1
        val output = Tensor(intArrayOf(w, outW, c))

        val inData = input.data
        val outData = output.data

        for (n in 0 until w) {
            for (f in 0 until c) {
                for (xOut in 0 until outW) {
                    // Starting at negative infinity lets a window of all negative values keep its
                    // true maximum.
                    var maxVal = Float.NEGATIVE_INFINITY
                    for (xIn in 0 until poolSize) {
                        val index = n * h * c + (xIn + xOut) * c + f
                        maxVal = maxOf(maxVal, inData[index])
                    }
                    val outIdx = n * outW * c + xOut * c + f
                    outData[outIdx] = maxVal
                }
            }
        }
        return output
    }

    /**
     * Clamps negatives to zero in place. NaN values stay as they are, since comparing NaN with 0f
     * is false.
     */
    fun relu(input: Tensor) {
        val data = input.data
        for (i in 0 until data.size) {
            if (data[i] < 0f) data[i] = 0f
        }
    }

    fun transpose(input: Tensor): Tensor {
        val rows = input.shape[0]
        val cols = input.shape[1]
        // Element (i, j) of a [rows, cols] input goes to (j, i) of a new [cols, rows] tensor.
        val output = Tensor(intArrayOf(cols, rows))

        val inData = input.data
        val outData = output.data

        for (i in 0 until rows) {
            for (j in 0 until cols) {
                outData[j * rows + i] = inData[i * cols + j]
            }
        }
        return output
    }

    fun transpose3d(input: Tensor): Tensor {
        val batch = input.shape[0]
        val time = input.shape[1]
        val features = input.shape[2]

        // All three axes are reversed, so element (b, t, f) of [batch, time, features] lands at
        // (f, t, b). With batch 2 and time 3, (1, 2, 0) goes to flat index 0*6 + 2*2 + 1 = 5.
        val output = Tensor(intArrayOf(features, time, batch))
        val inData = input.data
        val outData = output.data

        for (b in 0 until batch) {
            for (t in 0 until time) {
                for (f in 0 until features) {
                    outData[f * batch * time + t * batch + b] = inData[b * time * features + t * features + f]
                }
            }
        }
        return output
    }
}
