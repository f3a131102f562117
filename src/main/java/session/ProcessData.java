/*
 * Holds a process id and a uuid string as an immutable value, with equality, hashing and a text
 * form over both fields, plus a kotlinx.serialization serializer. ProcessDataSerializer writes pid
 * as element 0 and uuid as element 1 through write$Self. It reads them back in either sequential
 * or indexed order, recording each field it reads in a bit mask. The four-argument constructor
 * receives that mask and throws unless both fields were present. Companion.serializer returns the
 * single serializer instance.
 */
package session;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

public final class ProcessData {
  private final int pid;
  private final String uuid;

  // Used by the generated serializer; seen marks which fields were decoded.
  public ProcessData(int seen, int pid, String uuid, SerializationConstructorMarker serializationConstructorMarker) {
    // Bit 1 stands for pid and bit 2 for uuid, so both together give 3. With only pid, seen is 1,
    // 3 & 1 is 1, and the missing-field exception is thrown.
    if (3 != (seen & 3)) {
      PluginExceptionsKt.throwMissingFieldException(seen, 3, ProcessData.ProcessDataSerializer.INSTANCE.getDescriptor());
    }

    this.pid = pid;
    this.uuid = uuid;
  }

  public ProcessData(int pid, String uuid) {
    super();
    // Throws on a null uuid before any field is assigned.
    Intrinsics.checkNotNullParameter(uuid, "uuid");
    this.pid = pid;
    this.uuid = uuid;
  }

  public final int getPid() {
    return this.pid;
  }

  public final String getUuid() {
    return this.uuid;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else {
      if (!(other instanceof ProcessData)) {
        return false;
      } else {
        ProcessData otherData = (ProcessData) other;
        if (this.pid != otherData.pid) {
          return false;
        } else {
          return Intrinsics.areEqual(this.uuid, otherData.uuid);
        }
      }
    }
  }

  @Override
  public int hashCode() {
    // Combines the same two fields that equals compares; for example, pid 5 gives 155 plus the
    // uuid's hash.
    return Integer.hashCode(this.pid) * 31 + this.uuid.hashCode();
  }

  @Override
  public String toString() {
    return "ProcessData(pid=" + this.pid + ", uuid=" + this.uuid + ')';
  }

  public static final void write$Self(ProcessData self, CompositeEncoder output, SerialDescriptor serialDesc) {
    output.encodeIntElement(serialDesc, 0, self.pid);
    output.encodeStringElement(serialDesc, 1, self.uuid);
  }

  public static final ProcessData.Companion Companion = new ProcessData.Companion((DefaultConstructorMarker) null);

  public static final class ProcessDataSerializer implements GeneratedSerializer {
    public static final ProcessData.ProcessDataSerializer INSTANCE;

    private static final SerialDescriptor descriptor;

    private ProcessDataSerializer() {
    }

    @Override
    public final SerialDescriptor getDescriptor() {
      return descriptor;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
      return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    /**
     * The order matches the element indices: IntSerializer for pid, StringSerializer for uuid.
     */
    @Override
    public final KSerializer[] childSerializers() {
      return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
      serialize(encoder, (ProcessData) value);
    }

    @Override
    public final ProcessData deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      SerialDescriptor serialDesc = descriptor;
      CompositeDecoder input = decoder.beginStructure(serialDesc);
      int pid;
      String uuid;
      int seen;
      // When the decoder reports that elements arrive in declared order, both are read directly
      // and seen is set to 3 without checking indices.
      if (input.decodeSequentially()) {
        pid = input.decodeIntElement(serialDesc, 0);
        uuid = input.decodeStringElement(serialDesc, 1);
        seen = 3;
      } else {
        boolean reading = true;
        pid = 0;
        seen = 0;
        uuid = null;

        while (reading) {
          // -1 marks the end of the structure. Index 0 sets bit 1, index 1 sets bit 2, and any
          // other index throws UnknownFieldException.
          int index = input.decodeElementIndex(serialDesc);
          if (index != -1) {
            if (index != 0) {
              if (index != 1) {
                throw new UnknownFieldException(index);
              }

              uuid = input.decodeStringElement(serialDesc, 1);
              seen |= 2;
            } else {
              pid = input.decodeIntElement(serialDesc, 0);
              seen |= 1;
            }
          } else {
            reading = false;
          }
        }
      }

      input.endStructure(serialDesc);
      // The null marker only selects the serialization constructor, which is where seen gets
      // checked.
      return new ProcessData(seen, pid, uuid, null);
    }

    public final void serialize(Encoder encoder, ProcessData value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");
      SerialDescriptor serialDesc = descriptor;
      CompositeEncoder output = encoder.beginStructure(serialDesc);
      ProcessData.write$Self(value, output, serialDesc);
      output.endStructure(serialDesc);
    }

    static {
      ProcessData.ProcessDataSerializer instance = new ProcessData.ProcessDataSerializer();
      INSTANCE = instance;
      // Both elements are added as required (false means not optional), in the order of their
      // indices 0 and 1.
      PluginGeneratedSerialDescriptor generatedDescriptor =
          new PluginGeneratedSerialDescriptor("com.google.firebase.sessions.ProcessData", instance, 2);
      generatedDescriptor.addElement("pid", false);
      generatedDescriptor.addElement("uuid", false);
      descriptor = generatedDescriptor;
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public final KSerializer serializer() {
      return ProcessData.ProcessDataSerializer.INSTANCE;
    }

    public Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }
  }
}
